/*
 * Assigns the form's seven view fields from the inflated view and sets them back to null on
 * unbind. Each lookup throws at bind time when its id is absent or the view has a different type,
 * and the quoted field name appears in the message. Calling unbind twice throws.
 */
package com.bravotro.stringbean.screens.library;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class PromoCodeFragment_ViewBinding implements Unbinder {
  private PromoCodeFragment target;

  @UiThread
  public PromoCodeFragment_ViewBinding(PromoCodeFragment target, View source) {
    this.target = target;

    // Each cast is checked against the class passed, so these classes must match the field types
    // declared on the fragment.
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.promoCodeFirstNameEditText, "field 'firstNameEditText'", EditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.promoCodeLastNameEditText, "field 'lastNameEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.promoCodeEmailEditText, "field 'emailEditText'", EditText.class);
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.promoCodeMessageEditText, "field 'messageEditText'", EditText.class);
    target.enableCodeRadioButton = Utils.findRequiredViewAsType(source, R.id.promoCodeOptionRadioButton, "field 'enableCodeRadioButton'", RadioButton.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.promoCodeSendInviteButton, "field 'sendButton'", Button.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.promoCodeToolBar, "field 'actionBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoCodeFragment target = this.target;
    // The first unbind clears the target, so any later call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.emailEditText = null;
    target.messageEditText = null;
    target.enableCodeRadioButton = null;
    target.sendButton = null;
    target.actionBar = null;
  }
}

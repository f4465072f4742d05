/*
 * Connects ContactTaskFragment's two edit texts and its confirm button to views in the inflated
 * layout, routing button clicks through a debouncing listener to confirm. unbind nulls the three
 * fields, clears the button's listener, and throws if called after bindings are already cleared.
 */
package com.bravotro.stringbean.screens.assignment.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class ContactTaskFragment_ViewBinding implements Unbinder {
  private ContactTaskFragment target;

  /**
   * Kept so unbind can clear the confirm button's listener.
   */
  private View view2131296427;

  @UiThread
  public ContactTaskFragment_ViewBinding(final ContactTaskFragment target, View source) {
    this.target = target;

    target.nameET = Utils.findRequiredViewAsType(source, R.id.name_edit_text, "field 'nameET'", EditText.class);
    target.phoneET = Utils.findRequiredViewAsType(source, R.id.phone_edit_text, "field 'phoneET'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'confirm'");
    target.confirmButton = view;
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameET = null;
    target.phoneET = null;
    target.confirmButton = null;

    // Removing the listener stops the view from holding the fragment.
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
  }
}

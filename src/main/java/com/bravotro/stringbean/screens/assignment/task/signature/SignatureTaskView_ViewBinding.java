/*
 * Binds the six views of SignatureTaskView by their ids when constructed, and clears them again in
 * unbind. Each lookup is required and typed, so a missing id or a view of the wrong class fails at
 * construction with a message naming the field.
 */
package com.bravotro.stringbean.screens.assignment.task.signature;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

import me.panavtec.drawableview.DrawableView;

public class SignatureTaskView_ViewBinding implements Unbinder {
  private SignatureTaskView target;

  @UiThread
  public SignatureTaskView_ViewBinding(SignatureTaskView target) {
    // Uses the target as its own source, for a view whose bound children sit in its own tree.
    this(target, target);
  }

  @UiThread
  public SignatureTaskView_ViewBinding(SignatureTaskView target, View source) {
    this.target = target;

    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name_edit_text, "field 'nameEditText'", EditText.class);
    target.confirmButtonIV = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirmButtonIV'", ImageView.class);
    target.drawingHintTextView = Utils.findRequiredViewAsType(source, R.id.draw_signature_hint_text, "field 'drawingHintTextView'", TextView.class);
    target.clearButtonTV = Utils.findRequiredViewAsType(source, R.id.clear_button, "field 'clearButtonTV'", TextView.class);
    target.drawableSignatureView = Utils.findRequiredViewAsType(source, R.id.drawable_view, "field 'drawableSignatureView'", DrawableView.class);
    target.signatureImageView = Utils.findRequiredViewAsType(source, R.id.signature_imageview, "field 'signatureImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignatureTaskView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes a second unbind throw instead of running
    // again.
    this.target = null;

    target.nameEditText = null;
    target.confirmButtonIV = null;
    target.drawingHintTextView = null;
    target.clearButtonTV = null;
    target.drawableSignatureView = null;
    target.signatureImageView = null;
  }
}

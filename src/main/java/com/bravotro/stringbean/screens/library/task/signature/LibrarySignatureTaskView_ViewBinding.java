/*
 * Fills and clears the view's annotated widget fields. The constructor looks up six views by id
 * under a source root and casts each one to its field's type. unbind nulls those fields and the
 * target so the bindings can be released.
 */
package com.bravotro.stringbean.screens.library.task.signature;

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

public class LibrarySignatureTaskView_ViewBinding implements Unbinder {
  private LibrarySignatureTaskView target;

  @UiThread
  public LibrarySignatureTaskView_ViewBinding(LibrarySignatureTaskView target) {
    // Uses the view itself as the root to search.
    this(target, target);
  }

  @UiThread
  public LibrarySignatureTaskView_ViewBinding(LibrarySignatureTaskView target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or belongs to a
    // view of another type.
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
    LibrarySignatureTaskView target = this.target;
    // A second unbind is rejected, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEditText = null;
    target.confirmButtonIV = null;
    target.drawingHintTextView = null;
    target.clearButtonTV = null;
    target.drawableSignatureView = null;
    target.signatureImageView = null;
  }
}

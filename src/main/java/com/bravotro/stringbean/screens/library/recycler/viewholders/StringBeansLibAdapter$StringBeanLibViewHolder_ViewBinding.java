/*
 * Connects the adapter's library view holder to its three views without reflection. The
 * constructor looks up each view by id and assigns it to the holder's field. unbind clears those
 * fields and the stored target, so the binding can be released only once.
 */
package com.bravotro.stringbean.screens.library.recycler.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class StringBeansLibAdapter$StringBeanLibViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks a binding that has already
   * been released.
   */
  private StringBeansLibAdapter.StringBeanLibViewHolder target;

  @UiThread
  public StringBeansLibAdapter$StringBeanLibViewHolder_ViewBinding(
      StringBeansLibAdapter.StringBeanLibViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.sb_lib_card_sb_name, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.sb_lib_card_sb_description, "field 'descriptionTextView'", TextView.class);
    target.sbImageView = Utils.findRequiredViewAsType(source, R.id.sb_lib_card_sb_image, "field 'sbImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StringBeansLibAdapter.StringBeanLibViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the holder from referencing views that are no longer bound.
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.sbImageView = null;
  }
}

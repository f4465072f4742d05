/*
 * Binds the adapter's view holder to its card layout for ButterKnife. The constructor finds the
 * title, description and image views in the item view and stores them in the holder's fields, and
 * unbind clears them again. Each lookup is required, so a missing or wrongly typed view fails when
 * the holder is bound.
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

public class StringBeansSponsorLibAdapter$StringBeanSponsLibViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which marks the binding as released.
   */
  private StringBeansSponsorLibAdapter.StringBeanSponsLibViewHolder target;

  @UiThread
  public StringBeansSponsorLibAdapter$StringBeanSponsLibViewHolder_ViewBinding(StringBeansSponsorLibAdapter.StringBeanSponsLibViewHolder target,
      View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.sb_lib_card_sb_name, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.sb_lib_card_sb_description, "field 'descriptionTextView'", TextView.class);
    target.sbImageView = Utils.findRequiredViewAsType(source, R.id.sb_lib_card_sb_image, "field 'sbImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StringBeansSponsorLibAdapter.StringBeanSponsLibViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.descriptionTextView = null;
    target.sbImageView = null;
  }
}

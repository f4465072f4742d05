/*
 * Fills a BeanViewHolder's view fields from the item view and reads the bubble margin dimension,
 * then clears those view references on unbind. Required views fail when missing, with the field
 * name in the message, while the sender image is optional and may stay null. Subclass bindings
 * call this constructor first and then read their own dimensions.
 */
package com.bravotro.stringbean.screens.incident.recycler.viewholders;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.views.StringBeanRelativeLayout;

public class BeanViewHolder_ViewBinding implements Unbinder {
  private BeanViewHolder target;

  @UiThread
  public BeanViewHolder_ViewBinding(BeanViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, naming the field in the error.
    target.bubbleView = Utils.findRequiredView(source, R.id.bubble_layout, "field 'bubbleView'");
    // The optional lookup leaves senderImageView null when the layout has no view with this id.
    target.senderImageView = Utils.findOptionalViewAsType(source, R.id.sender_user_image, "field 'senderImageView'", ImageView.class);
    target.backgroundLayout = Utils.findRequiredViewAsType(source, R.id.bean_layout, "field 'backgroundLayout'", StringBeanRelativeLayout.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
    target.hourTextView = Utils.findRequiredViewAsType(source, R.id.hour_text_view, "field 'hourTextView'", TextView.class);
    target.typeIcon = Utils.findRequiredViewAsType(source, R.id.icon_type_view, "field 'typeIcon'", ImageView.class);
    target.itemCreationRelativeLayout = Utils.findRequiredViewAsType(source, R.id.time_creation_relative_layout, "field 'itemCreationRelativeLayout'", RelativeLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimension converts the resource to pixels for the current display and returns a float.
    target.bubbleTopBot = res.getDimension(R.dimen.topbot_bubble);
  }

  /**
   * Must run only once, and overrides must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    BeanViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the check above and throw.
    this.target = null;

    // Only view references are cleared; bubbleTopBot keeps its value.
    target.bubbleView = null;
    target.senderImageView = null;
    target.backgroundLayout = null;
    target.dateTextView = null;
    target.hourTextView = null;
    target.typeIcon = null;
    target.itemCreationRelativeLayout = null;
  }
}

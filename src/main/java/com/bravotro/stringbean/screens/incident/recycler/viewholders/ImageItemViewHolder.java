/*
 * View holder for an image bean. It clears any earlier Glide load on its image view, toggles the
 * creation time on background clicks and returns its own pixel margins for the displaced and
 * normal bubble positions.
 */
package com.bravotro.stringbean.screens.incident.recycler.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindDimen;

import com.bumptech.glide.Glide;
import com.bravotro.stringbean.R;

public class ImageItemViewHolder extends BeanViewHolder {
    /**
     * Found by id in the constructor rather than bound by annotation.
     */
    public ImageView imageView;

    @BindDimen(R.dimen.text_bubble_width)
    protected float textBubbleWidth;

  /**
   * Left and right margins in pixels that getDisplacementLeft and getDisplacementRight pick
   * between.
   */
  @BindDimen(R.dimen.image_displaced_left)
  float displacedLeft;

  @BindDimen(R.dimen.image_displaced_right)
  float displacedRight;

  @BindDimen(R.dimen.image_non_displaced_left)
  float nonDisplacedLeft;

  @BindDimen(R.dimen.image_non_displaced_right)
  float nonDisplacedRight;


  public ImageItemViewHolder(View itemView, Context context) {
        super(itemView, context);
        imageView = (ImageView) itemView.findViewById(R.id.image_view);
        // Cancels any pending load and frees any loaded resource for this view before new content
        // is set.
        Glide.clear(imageView);
        setListenerToBackground();
    }

    @Override
    protected int getBubbleWidth() {
        return 0;
    }

    @Override
    protected float getDisplacementRight(boolean isDisplaced) {
    if (isDisplaced) {
      return displacedRight;
    } else {
      return nonDisplacedRight;
    }
  }

    @Override
    protected float getDisplacementLeft(boolean isDisplaced) {
    if (isDisplaced) {
      return displacedLeft;
    } else {
      return nonDisplacedLeft;
    }
  }
}

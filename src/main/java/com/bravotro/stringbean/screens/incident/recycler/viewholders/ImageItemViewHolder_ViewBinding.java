/*
 * Extends the base binding for image holders. After the base fills the shared views and margin, it
 * reads the text bubble width and the four image margins as pixel floats into the holder.
 */
package com.bravotro.stringbean.screens.incident.recycler.viewholders;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.bravotro.stringbean.R;

public class ImageItemViewHolder_ViewBinding extends BeanViewHolder_ViewBinding {
  @UiThread
  public ImageItemViewHolder_ViewBinding(ImageItemViewHolder target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.textBubbleWidth = res.getDimension(R.dimen.text_bubble_width);
    target.displacedLeft = res.getDimension(R.dimen.image_displaced_left);
    target.displacedRight = res.getDimension(R.dimen.image_displaced_right);
    target.nonDisplacedLeft = res.getDimension(R.dimen.image_non_displaced_left);
    target.nonDisplacedRight = res.getDimension(R.dimen.image_non_displaced_right);
  }
}

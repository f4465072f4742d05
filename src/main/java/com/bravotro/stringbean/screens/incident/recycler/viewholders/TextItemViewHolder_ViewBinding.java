/*
 * Extends the base binding for text holders. After the base fills the shared views, it reads the
 * four text-bubble margins and the bubble width, which getBubbleWidth truncates to int, as pixel
 * floats into the holder.
 */
package com.bravotro.stringbean.screens.incident.recycler.viewholders;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.bravotro.stringbean.R;

public class TextItemViewHolder_ViewBinding extends BeanViewHolder_ViewBinding {
  @UiThread
  public TextItemViewHolder_ViewBinding(TextItemViewHolder target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.displacedLeft = res.getDimension(R.dimen.displaced_left_text_bubble);
    target.displacedRight = res.getDimension(R.dimen.displaced_right_text_bubble);
    target.nonDisplacedLeft = res.getDimension(R.dimen.non_displaced_left_text_bubble);
    target.nonDisplacedRight = res.getDimension(R.dimen.non_displaced_right_text_bubble);
    target.textBubbleWidth = res.getDimension(R.dimen.text_bubble_width);
  }
}

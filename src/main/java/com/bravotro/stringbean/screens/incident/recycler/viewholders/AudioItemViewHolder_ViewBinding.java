/*
 * Copies five dimension resources into AudioItemViewHolder's fields after the base binding has
 * run. getDimension returns each value in pixels as a float, scaled for the device. The fields are
 * package-private, so the class must stay in the holder's package.
 */
package com.bravotro.stringbean.screens.incident.recycler.viewholders;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.bravotro.stringbean.R;

public class AudioItemViewHolder_ViewBinding extends BeanViewHolder_ViewBinding {
    @UiThread
    public AudioItemViewHolder_ViewBinding(AudioItemViewHolder target, View source) {
        // The base binding runs first, so inherited fields are set before these audio-specific
        // ones.
        super(target, source);
        Context context = source.getContext();
        Resources res = context.getResources();
        target.textBubbleWidth = res.getDimension(R.dimen.text_bubble_width);
        target.displacedLeft = res.getDimension(R.dimen.displaced_audio_left);
        target.displacedRight = res.getDimension(R.dimen.displaced_audio_right);
        target.nonDisplacedLeft = res.getDimension(R.dimen.non_displaced_audio_left);
        target.nonDisplacedRight = res.getDimension(R.dimen.non_displaced_audio_right);

    }

}

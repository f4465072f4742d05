/*
 * Row holder for an audio bean. It finds the duration text, progress bar and play button that
 * AudioBeanMediaPresenter drives, and answers BeanViewHolder's displacement getters with
 * audio-specific offsets.
 */
package com.bravotro.stringbean.screens.incident.recycler.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindDimen;

import com.bravotro.stringbean.R;

public class AudioItemViewHolder extends BeanViewHolder {
    /**
     * These dimensions are filled from resources by the view binding class, not by this
     * constructor.
     */
    @BindDimen(R.dimen.text_bubble_width) public float textBubbleWidth;
    @BindDimen(R.dimen.displaced_audio_left) float displacedLeft;
    @BindDimen(R.dimen.displaced_audio_right) float displacedRight;
    @BindDimen(R.dimen.non_displaced_audio_left) float nonDisplacedLeft;
    @BindDimen(R.dimen.non_displaced_audio_right) float nonDisplacedRight;

    public TextView durationTextView;
    public ProgressBar playingProgressBar;
    public ImageView playButtonIV;

    public AudioItemViewHolder(View itemView, Context context) {
        super(itemView, context);
        durationTextView = itemView.findViewById(R.id.duration_text_view);
        playingProgressBar = itemView.findViewById(R.id.listen_progress_bar);
        playButtonIV = itemView.findViewById(R.id.audio_listen_play_button);
        setListenerToBackground();
        // The empty listener makes the bubble consume its own taps, so they are not handled by the
        // row's background listener.
        itemView.findViewById(R.id.bubble_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Do nothing when clicked directly on bubble.
            }
        });
    }

    @Override
    protected float getDisplacementRight(boolean isReply) {
        return isReply? displacedRight : nonDisplacedRight;
    }

    @Override
    protected float getDisplacementLeft(boolean isReply) {
        return isReply? displacedLeft : nonDisplacedLeft;
    }

    @Override
    protected int getBubbleWidth() {
        return 0;
    }

    public String getDurationTextViewText(){
        return durationTextView.getText().toString();
    }
    public void setDurationTextViewText(String s){
        durationTextView.setText(s);
    }

}

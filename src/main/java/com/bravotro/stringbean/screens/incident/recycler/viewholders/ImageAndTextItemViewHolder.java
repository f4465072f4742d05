/*
 * Image holder variant that also puts a text message in the bubble and never changes the bubble's
 * margins. Clicks on the background toggle the creation time through the listener set in the
 * constructor.
 */
package com.bravotro.stringbean.screens.incident.recycler.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bravotro.stringbean.R;

public class ImageAndTextItemViewHolder extends ImageItemViewHolder{
    TextView textView;

    public ImageAndTextItemViewHolder(View itemView, Context context) {
        super(itemView, context);
        // Same id as bubbleView, so setText writes into the bubble view itself.
        textView = (TextView) itemView.findViewById(R.id.bubble_layout);
        setListenerToBackground();
    }

    public void setText(String messageString) {
        textView.setText(messageString);
    }

    /**
     * Skipping the margin change keeps whatever margins the layout defines.
     */
    @Override
    public void activateDisplacement(boolean isDisplaced) {
        //Do nothing
    }

    @Override
    protected int getBubbleWidth() {
        return 0;
    }
}

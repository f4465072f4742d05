/*
 * Extends the image row holder with a gradient overlay view and a clip symbol image from the item
 * layout, kept in public fields for the binding code to show or hide.
 */
package com.bravotro.stringbean.screens.assignment.recycler.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.bravotro.stringbean.R;

public class AttachmentViewHolder extends ImageViewHolder {

    public View imageFrameCoverView;
    public ImageView clipSymbolImageView;

    public AttachmentViewHolder(View itemView) {
        super(itemView);
        imageFrameCoverView = itemView.findViewById(R.id.gradient_overlay);
        clipSymbolImageView = (ImageView) itemView.findViewById(R.id.clip_symbol);
    }

}

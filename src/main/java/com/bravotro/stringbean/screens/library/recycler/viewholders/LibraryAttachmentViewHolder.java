/*
 * Holds the views for a library attachment card: the image, text and icon views that it inherits,
 * plus a gradient overlay and a clip-symbol icon that it looks up once by id.
 */
package com.bravotro.stringbean.screens.library.recycler.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.bravotro.stringbean.R;

public class LibraryAttachmentViewHolder extends LibraryImageViewHolder {

    public View imageFrameCoverView;
    public ImageView clipSymbolImageView;

    public LibraryAttachmentViewHolder(View itemView) {
        super(itemView);
        // The layout must contain both ids; a missing one leaves its field null.
        imageFrameCoverView = itemView.findViewById(R.id.gradient_overlay);
        clipSymbolImageView = (ImageView) itemView.findViewById(R.id.clip_symbol);
    }
}

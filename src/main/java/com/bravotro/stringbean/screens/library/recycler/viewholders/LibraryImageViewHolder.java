/*
 * Adds one image view to the text card's views and loads a remote image into it with Glide. While
 * the image loads, a centre-cropped app logo appears as a thumbnail, and the final bitmap is
 * cropped and then rounded at the bottom.
 */
package com.bravotro.stringbean.screens.library.recycler.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.utils.AlignUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LibraryImageViewHolder extends LibraryTextViewHolder {

    public ImageView imageView;

    public LibraryImageViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.image_view);
    }

    /**
     * Each transformation is applied in the order given: CenterCrop first fills the view's bounds,
     * and RoundedCornersTransformation then rounds only the bottom corners. The radius is 10dp
     * converted to pixels and rounded to an int, with a margin of 0.
     */
    public void setImage(Context context, String imageUrl) {
        Glide.with(context)
                .load(imageUrl)
                .thumbnail(Glide.with(context).load(R.drawable.sb_logo).centerCrop())
                .bitmapTransform(
                        new CenterCrop(imageView.getContext()),
                        new RoundedCornersTransformation(imageView.getContext(), Math.round(AlignUtils.dpToPx(10.0F)), 0, RoundedCornersTransformation.CornerType.BOTTOM)
                )
                .into(imageView);
    }
}

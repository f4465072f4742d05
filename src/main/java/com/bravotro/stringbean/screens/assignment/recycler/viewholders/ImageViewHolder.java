/*
 * Row holder for an image item. It adds one ImageView to the inherited text row and loads a remote
 * image into it with Glide, center-cropped and with rounded bottom corners.
 */
package com.bravotro.stringbean.screens.assignment.recycler.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bravotro.stringbean.R;
import com.bravotro.stringbean.utils.AlignUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageViewHolder extends TextViewHolder {

    public ImageView imageView;

    public ImageViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.image_view);
    }

    /**
     * The bundled logo is shown center-cropped as a thumbnail while the URL loads. The final
     * bitmap is center-cropped first, then given a 10 dp radius on the bottom corners only, with a
     * margin of 0; the radius is converted to pixels and rounded to an int.
     */
    public void setImage(Context context, String imageUrl) {
        Glide.with(context)
                .load(imageUrl)
                .thumbnail(Glide.with(context).load(R.drawable.sb_logo).centerCrop())
                .bitmapTransform(
                        new CenterCrop(imageView.getContext()),
                        new RoundedCornersTransformation(imageView.getContext(), Math.round(AlignUtils.dpToPx(10.0F)),
                                0, RoundedCornersTransformation.CornerType.BOTTOM))
                .into(imageView);
    }

}

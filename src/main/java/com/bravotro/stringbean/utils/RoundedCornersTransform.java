/*
 * Crops images to a centred square and rounds their corners, either as a Picasso Transformation or
 * by swapping an ImageView's drawable for a RoundedBitmapDrawable. The static roundCorners
 * overloads all end in the Bitmap version, which builds the drawable from the view's resources.
 */
package com.bravotro.stringbean.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.squareup.picasso.Transformation;

public class RoundedCornersTransform implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;


        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap may return the source itself when no crop is needed, so the source is
        // recycled only when a separate copy was made.
        if (squaredBitmap != source) {
            source.recycle();
        }

        Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 8.0f;
        RectF rf = new RectF(0, 0, size, size);
        canvas.drawRoundRect(rf, r, r, paint);

        // The shader's pixels are already drawn into the result, so the cropped copy can be
        // released.
        squaredBitmap.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        return "rounded_corners";
    }

    /**
     * Any drawable that is not a BitmapDrawable is cast to GlideBitmapDrawable before its bitmap
     * is extracted.
     */
    public static void roundCorners(ImageView imageView, float rX) {
        final Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            roundCorners(imageView, bitmapDrawable, rX);
        } else {
            GlideBitmapDrawable glideDrawable = (GlideBitmapDrawable) drawable;
            roundCorners(imageView, glideDrawable, rX);
        }
    }

    public static void roundCorners(ImageView imageView, BitmapDrawable drawable, float rX) {
        roundCorners(imageView, drawable.getBitmap(), rX);
    }

    public static void roundCorners(ImageView imageView, GlideBitmapDrawable drawable, float rX) {
        roundCorners(imageView, drawable.getBitmap(), rX);
    }

    public static void roundCorners(ImageView imageView, Bitmap bmp, float rX) {
        RoundedBitmapDrawable dr =
                RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), bmp);

        dr.setCircular(true);
        // The radius is AlignUtils.dpToPx(rX) rounded to the nearest integer by adding 0.5 and
        // truncating.
        dr.setCornerRadius((int) (AlignUtils.dpToPx(rX) + 0.5f));

        imageView.setImageDrawable(dr);
    }


}

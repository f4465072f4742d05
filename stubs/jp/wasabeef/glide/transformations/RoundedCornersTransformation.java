/*
 * Stand-in for glide-transformations' RoundedCornersTransformation (not served by any registry here):
 * a Glide 3 bitmap transformation that rounds the corners the CornerType names, inset by a margin.
 */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class RoundedCornersTransformation extends BitmapTransformation {

  /**
   * This stub's CornerType names only ALL and BOTTOM, while the library's enum also names single
   * corners, sides and diagonal pairs, each with its own drawing.
   */
  public enum CornerType {
    ALL, BOTTOM
  }

  private final int radius;
  private final int margin;
  private final CornerType cornerType;

  public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
    super(context);
    this.radius = radius;
    this.margin = margin;
    this.cornerType = cornerType;
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
    int width = source.getWidth();
    int height = source.getHeight();
    Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
    if (result == null) {
      result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    Canvas canvas = new Canvas(result);
    float right = width - margin;
    float bottom = height - margin;
    canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
    if (cornerType == CornerType.BOTTOM) {
      // square off the top corners again
      canvas.drawRect(new RectF(margin, margin, right, Math.min(margin + radius, bottom)), paint);
    }
    return result;
  }

  @Override
  public String getId() {
    return "RoundedTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType + ")";
  }
}

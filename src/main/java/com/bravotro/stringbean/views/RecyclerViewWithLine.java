package com.bravotro.stringbean.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bravotro.stringbean.utils.AlignUtils;

/**
 * RecyclerView that draws the vertical "string" line behind its bean rows, in the colour given to
 * setPaint.
 */
public class RecyclerViewWithLine extends RecyclerView {
    /**
     * StringBeanRelativeLayout draws its pieces at the same x and width, so they cover this line.
     */
    public static final float LINE_X_DP = 36F;
    public static final float LINE_WIDTH_DP = 3F;

    private Paint paint = new Paint();

    public RecyclerViewWithLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStrokeWidth(AlignUtils.dpToPx(LINE_WIDTH_DP));
        // onDraw is skipped for views without a background unless this is cleared.
        setWillNotDraw(false);
    }

    public void setPaint(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    public void onDraw(Canvas c) {
        // Drawn in onDraw, before the children, so the line stays behind the rows.
        super.onDraw(c);
        float x = AlignUtils.dpToPx(LINE_X_DP);
        c.drawLine(x, 0, x, getHeight(), paint);
    }
}

package com.bravotro.stringbean.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bravotro.stringbean.utils.AlignUtils;

/**
 * Row layout of a bean that draws its piece of the "string" line behind its children: the upper
 * half in the start colour, the lower half in the end colour.
 */
public class StringBeanRelativeLayout extends RelativeLayout {
    private Paint startPaint = new Paint();
    private Paint endPaint = new Paint();

    public StringBeanRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Same width and x as RecyclerViewWithLine, so this piece lies over the list's line.
        float width = AlignUtils.dpToPx(RecyclerViewWithLine.LINE_WIDTH_DP);
        startPaint.setStrokeWidth(width);
        endPaint.setStrokeWidth(width);
        // Without this, onDraw is skipped for a layout with no background.
        setWillNotDraw(false);
    }

    public void setLineColors(int startColor, int endColor) {
        startPaint.setColor(startColor);
        endPaint.setColor(endColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = AlignUtils.dpToPx(RecyclerViewWithLine.LINE_X_DP);
        // Example: 100 px tall gives the start colour from 0 to 50 and the end colour from 50 to
        // 100.
        float middle = getHeight() / 2F;
        canvas.drawLine(x, 0, x, middle, startPaint);
        canvas.drawLine(x, middle, x, getHeight(), endPaint);
    }
}

/*
 * Draws a filled circle, plus a gray ring when the view is selected; the colour is black when the
 * attribute is absent and is read only once, in the constructor.
 */
package com.bravotro.stringbean.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

import com.bravotro.stringbean.R;

/**
 * A round colour swatch of the drawing palette; its colour comes from the pickerFillColor
 * attribute, and a selected swatch gets a ring around it.
 */
public class ColorPickerView extends View {

    @ColorInt
    private int fillColor;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorPickerView);
        fillColor = a.getColor(R.styleable.ColorPickerView_pickerFillColor, Color.BLACK);
        // The TypedArray is recycled once the colour has been read out of it.
        a.recycle();
        fillPaint.setColor(fillColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        // Four dp in pixels; at density 2 the ring is 8 px wide.
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.GRAY);
    }

    @ColorInt
    public int getFillColor() {
        return fillColor;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // invalidate makes onDraw run again, so the ring shows or hides at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float ring = ringPaint.getStrokeWidth();
        // The radius is half the shorter side. The fill is shrunk by the full ring width, and the
        // ring is centred half a width in, so its outer edge meets the view edge. Example: a 48x40
        // px view with an 8 px ring gives radius 20, a fill radius of 12, and a ring at 16 that
        // covers 12 to 20.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - ring, fillPaint);
        if (isSelected()) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - ring / 2, ringPaint);
        }
    }
}

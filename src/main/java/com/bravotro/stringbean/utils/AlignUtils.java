/*
 * Static helpers that position or size views from other views' measured sizes. alignCenterBy and
 * setHeightByWidth wait for a global layout pass, because widths and heights read as zero before
 * measurement, while alignCenterByNonSiblingWithoutMargin reads sizes at once and so needs views
 * already laid out. Centering pins an edge of the view to the reference's edge and shifts it by
 * half the size difference. dpToPx converts density-independent units with the system display
 * density.
 */
package com.bravotro.stringbean.utils;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import timber.log.Timber;

public class AlignUtils {
    public static String TAG = "200Utils.AlignUtils";


    /**
     * Centers viewToAlign on viewRef along one axis; both views must share a RelativeLayout, since
     * the rule refers to viewRef by id.
     */
    public static void alignCenterBy(final View viewToAlign, final View viewRef, final boolean horizontally) {
        viewRef.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the adjustment run once; otherwise each later
                // layout pass would add the half difference to the margin again.
                viewRef.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams lp = viewToAlign.getLayoutParams();
                // Views outside a RelativeLayout are left unchanged apart from the error log.
                if (!(lp instanceof RelativeLayout.LayoutParams)) {
                    Log.e(TAG, "the view must be in a RelativeLayout to use alignCenterBy on it.");
                    return;

                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lp;
                if (horizontally) {
                    params.addRule(RelativeLayout.ALIGN_LEFT, viewRef.getId());
                    // Half the width difference added to the existing left margin centers the
                    // view: reference 200 px and view 100 px give diff 50, while a wider view
                    // gives a negative diff and overhangs both sides.
                    int diff = (viewRef.getWidth() - viewToAlign.getWidth()) / 2;
                    params.setMargins(params.leftMargin + diff, params.topMargin, params.rightMargin, params.bottomMargin);
                } else {
                    params.addRule(RelativeLayout.ALIGN_TOP, viewRef.getId());
                    // Same centering on the vertical axis, offsetting the top margin from the
                    // shared top edge.
                    int diff = (viewRef.getHeight() - viewToAlign.getHeight()) / 2;
                    params.setMargins(params.leftMargin, diff + params.topMargin, params.rightMargin, params.bottomMargin);
                }
                viewToAlign.setLayoutParams(params);
            }
        });
    }

    /**
     * Places viewToAlign at viewRef's X and sets its left margin to half their width difference,
     * replacing any earlier left margin; it acts only when horizontally is true, and sizes read
     * here are zero unless both views have been laid out.
     */
    public static void alignCenterByNonSiblingWithoutMargin(View viewToAlign, View viewRef, boolean horizontally) {
        if (horizontally) {
            if (!(viewToAlign.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                Timber.e("alignCenterByNonSibling should be performed on a view with MarginLayoutParams");
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewToAlign.getLayoutParams();
            if (horizontally) {
                viewToAlign.setX(viewRef.getX());
                int diff = (viewRef.getWidth() - viewToAlign.getWidth()) / 2;
                lp.setMargins(diff, lp.topMargin, lp.rightMargin, lp.bottomMargin);
            } else {
                viewToAlign.setY(viewRef.getY());
                int diff = (viewRef.getHeight() - viewToAlign.getHeight()) / 2;
                lp.setMargins(lp.leftMargin, diff, lp.rightMargin, lp.bottomMargin);
            }
            viewToAlign.setLayoutParams(lp);
        }
    }

    /**
     * Sets the view's height to its width times the ratio, e.g. width 300 with ratio 0.5 gives
     * height 150.
     */
    public static void setHeightByWidth(final View viewToSet, final double ratioWidthToHeight) {
        viewToSet.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                ViewGroup.LayoutParams lp = viewToSet.getLayoutParams();
                lp.height = (int) (viewToSet.getWidth() * ratioWidthToHeight);
                viewToSet.setLayoutParams(lp);
                Log.d(TAG, "onGlobalLayout: AlignUtils, setHeightByWidth   width = " + viewToSet.getWidth() + "   height = " + lp.height);
                // The listener stays registered while the computed height is 0, as happens before
                // the width is measured, so a later pass can retry; once the height is positive it
                // runs no more.
                if (lp.height > 0)
                    viewToSet.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    /**
     * 16 dp on a density 2.0 screen gives 32 px; the result is not rounded.
     */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}

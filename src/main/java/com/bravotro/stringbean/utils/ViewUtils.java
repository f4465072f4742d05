package com.bravotro.stringbean.utils;

import android.view.View;

/** Utility class for manipulating Views. */
public class ViewUtils {

    /** Convenience method to set a disabled view's style to disabled, i.e. grey-out a view. */
    public static void setDisabledGreyedOut(View view) {
        // Alpha 0.5 shows the disabled state, which setEnabled alone does not draw for all views.
        view.setEnabled(false);
        view.setAlpha(0.5f);
    }
}

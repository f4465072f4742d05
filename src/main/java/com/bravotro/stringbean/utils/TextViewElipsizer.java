package com.bravotro.stringbean.utils;

import android.text.Layout;
import android.widget.TextView;

/**
 * Class TextViewElipsizer
 * <p/>
 * Method used to ellipsize text in TextView.
 */
public class TextViewElipsizer {

    /**
     * This method ensures that the text shown in the textview is ellipsized,
     * If it does not fit in the text
     *
     * @param tv The TextView that needs to be ellipsized.
     */

    public static void displayEllipsizedTextWithoutHyphenating(TextView tv) {
        try {
            String text = tv.getLayout().getText().toString();
            // If no ellipsis is present, indexOf gives -1 and substring throws. The catch then
            // leaves the text unchanged.
            int eindex = text.indexOf("\u2026");
            String result = text.substring(0, eindex);
            // Cuts back to the last whole word so that no word is split before "...".
            int clean_index = result.lastIndexOf(" ");
            result = result.substring(0, clean_index);
            result = result + "...";
            tv.setText(result);
        } catch (Exception ignored) {
        }
    }

    /**
     * This method will help ensure if the text inside the textview
     * needs ellipsization or not
     *
     * @param tv The TextView whose content needs to be parsed.
     * @return returns a boolean value, to indicate whether the textview has
     * (more lines) text than can be  displayed or not.
     */

    public static boolean needsElipsizing(TextView tv) {
        Layout l = tv.getLayout();
        if (l != null) {
            int lines = l.getLineCount();
            // Only layouts with more than three lines whose last line is ellipsized count.
            if (lines > 3) {
                if (l.getEllipsisCount(lines - 1) > 0)
                    return true;
            }
            return false;
        }
        return false;
    }
}

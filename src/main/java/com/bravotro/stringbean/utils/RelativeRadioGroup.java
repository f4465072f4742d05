package com.bravotro.stringbean.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose direct RadioButton children behave as one radio group: checking one
 * unchecks the one checked before.
 */
public class RelativeRadioGroup extends RelativeLayout {

    /**
     * Id of the last button checked, or -1 when none is.
     */
    private int checkedId = -1;

    private final CompoundButton.OnCheckedChangeListener childListener = (button, isChecked) -> {
        // Unchecking events are ignored, including the one setChecked(false) below fires, so
        // checkedId keeps the new button.
        if (!isChecked) {
            return;
        }
        int previousId = checkedId;
        checkedId = button.getId();
        if (previousId != -1 && previousId != checkedId) {
            View previous = findViewById(previousId);
            if (previous instanceof RadioButton) {
                ((RadioButton) previous).setChecked(false);
            }
        }
    };

    public RelativeRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            // Replaces any listener the button had; only direct RadioButton children join the
            // group.
            button.setOnCheckedChangeListener(childListener);
            // A button checked in the layout becomes the checked id when it is added.
            if (button.isChecked()) {
                checkedId = button.getId();
            }
        }
        super.addView(child, index, params);
    }

    /**
     * Returns the id of the checked radio button, or -1 when none is checked.
     */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }
}

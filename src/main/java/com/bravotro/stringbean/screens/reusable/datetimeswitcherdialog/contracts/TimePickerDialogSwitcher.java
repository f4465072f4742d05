/*
 * A time picker dialog that keeps its listener so live time changes reach it as well as the
 * confirmed time.
 */
package com.bravotro.stringbean.screens.reusable.datetimeswitcherdialog.contracts;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

public class TimePickerDialogSwitcher extends TimePickerDialog {
    DateTimeSwitcherContract listener;
    public TimePickerDialogSwitcher(Context context, DateTimeSwitcherContract listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
        this.listener = listener;
    }

    /**
     * Sends each picker change straight to the listener stored by the constructor.
     */
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        listener.onTimeChanged(view, hourOfDay, minute);
    }
}

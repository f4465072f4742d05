/*
 * A date picker dialog that passes every in-progress date change, not only the confirmed date, to
 * one listener.
 */
package com.bravotro.stringbean.screens.reusable.datetimeswitcherdialog.contracts;

import android.app.DatePickerDialog;
import android.content.Context;

public class DatePickerDialogSwitcher extends DatePickerDialog {
    public DatePickerDialogSwitcher(Context context, DateTimeSwitcherContract listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);

        // Re-initialising the picker registers the listener as its date-changed callback.
        super.getDatePicker().init(year, monthOfYear, dayOfMonth, listener);
    }
}

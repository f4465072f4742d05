/*
 * Joins the date and time dialog-set and picker-changed callbacks into one type, so a single
 * listener object can serve both switcher dialogs.
 */
package com.bravotro.stringbean.screens.reusable.datetimeswitcherdialog.contracts;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TimePicker;

public interface DateTimeSwitcherContract extends DatePickerDialog.OnDateSetListener, DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener, TimePickerDialog.OnTimeSetListener {
}

/*
 * Lets the user answer a task with a date, a time, or a date and time, and stores the answer on
 * the shared bean. The bean's description picks the mode, and setupUI turns that mode into display
 * text and a SimpleDateFormat that the display, confirm and loading code all share. Choices are
 * kept twice: "temp" fields follow the open picker through the change callbacks, and "picked"
 * fields hold the committed value that is shown. openPicker copies picked into temp, the set
 * callbacks copy temp back, and confirm parses the displayed text into the stored answer.
 */
package com.bravotro.stringbean.screens.assignment.task;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.reusable.datetimeswitcherdialog.contracts.DatePickerDialogSwitcher;
import com.bravotro.stringbean.screens.reusable.datetimeswitcherdialog.contracts.DateTimeSwitcherContract;
import com.bravotro.stringbean.screens.reusable.datetimeswitcherdialog.contracts.TimePickerDialogSwitcher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateTaskFragment extends AssignmentTaskIndividualFragment implements DateTimeSwitcherContract {

    public static final String TAG = "DateTaskFragment";
    /**
     * Assigned only in setupUI, so formatDate(int,int,int), formatDateTime, confirm and
     * loadTimeFromServerTime need setupUI to have run first.
     */
    SimpleDateFormat dateFormatter;

    /**
     * These are compared with the bean description to pick the mode; any other value takes the
     * default branch of setupUI.
     */
    public static final String DATE = "date";
    public static final String TIME = "time";
    public static final String DATETIME = "datetime";

    @BindView(R.id.date_field)
    TextView dateDisplay;

    @BindView(R.id.date_bean_select_button)
    Button selectButton;

    @BindView(R.id.confirm)
    View confirmButton;

    private String dateType;

    private DatePickerDialogSwitcher datePickerDialog;
    private TimePickerDialogSwitcher timePickerDialog;
    private DialogInterface.OnClickListener timeOnClickListener;
    private DialogInterface.OnClickListener dateOnClickListener;

    /**
     * Committed selection that displayAnswer renders; month is zero-based as in Calendar, and
     * pickedHour runs 0 to 23.
     */
    private int pickedMonth;
    private int pickedDay;
    private int pickedYear;
    private int pickedHour;
    private int pickedMin;
    /**
     * Calendar.AM or Calendar.PM, as returned for Calendar.AM_PM.
     */
    private int isAMPM = Calendar.AM;

    /**
     * Working copy for the open picker session; only onDateSet or onTimeSet copy it into the
     * picked fields.
     */
    private int tempMonth;
    private int tempDay;
    private int tempYear;
    private int tempHour;
    private int tempMin;
    private int tempIsAMPM = Calendar.AM;

    public static AssignmentTaskIndividualFragment newInstance(long taskId) {
        DateTaskFragment fragment = new DateTaskFragment();
        initFragmentWithArgs(fragment, taskId);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_datebean, container, false);
        ButterKnife.bind(this, view);
        initBean();

        // A switch on this string throws NullPointerException if the description is null.
        dateType = bean.getDescription(); //DATE, TIME, DATETIME;

        // A task not yet done starts at the current moment and shows it at once, so the display is
        // filled before the user opens a picker.
        if(!isTaskDone()) {
            setupUI();
            setupData();
            displayAnswer();
        }

        return view;
    }

    private void setupUI() {
        String selectButtonText = "";
        String dateDisplayHint = "";
        switch (dateType) {
            case DATE:
                // The pattern chosen here also governs parsing in confirm and, for TIME, in
                // loadTimeFromServerTime.
                dateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                selectButtonText = "Select Date";
                dateDisplayHint = "Date";
                break;
            case DATETIME:
                dateFormatter = new SimpleDateFormat("MM/dd/yyyy h:mm aa", Locale.US);
                selectButtonText = "Select Date & Time";
                dateDisplayHint = "Date & Time";
                break;
            case TIME:
                dateFormatter = new SimpleDateFormat("HH:mm", Locale.US);
                selectButtonText = "Select Time";
                dateDisplayHint = "Time";
                break;
            // For an unknown mode dateFormatter stays null and the hint and button text stay
            // empty.
            default:
                Toast.makeText(getContext(), "eRRIR", Toast.LENGTH_SHORT).show();
                getListener().goHomeByRemovingAllBackstack();
                break;
        }
        dateDisplay.setHint(dateDisplayHint);
        selectButton.setText(selectButtonText);
    }

    private void setupData() {
        // Both sets start equal, so cancelling the first picker leaves the current moment on
        // display.
        Calendar calendar = Calendar.getInstance();
        pickedYear = tempYear = calendar.get(Calendar.YEAR);
        pickedMonth = tempMonth = calendar.get(Calendar.MONTH);
        pickedDay = tempDay = calendar.get(Calendar.DAY_OF_MONTH);
        pickedHour = tempHour = calendar.get(Calendar.HOUR_OF_DAY); //24 hour time
        pickedMin = tempMin = calendar.get(Calendar.MINUTE);
        isAMPM = tempIsAMPM = calendar.get(Calendar.AM_PM);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The callback arguments are ignored; the values come from the temp fields that
        // onDateChanged and onTimeChanged kept, so in DATETIME the time chosen in the other dialog
        // is committed too.
        pickedYear = tempYear;
        pickedMonth = tempMonth;
        pickedDay = tempDay;
        pickedHour = tempHour;
        pickedMin = tempMin;
        isAMPM = tempIsAMPM;

        displayAnswer();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Commits the same way as onDateSet, so either dialog's set action saves the date and the
        // time.
        pickedYear = tempYear;
        pickedMonth = tempMonth;
        pickedDay = tempDay;
        pickedHour = tempHour;
        pickedMin = tempMin;
        isAMPM = tempIsAMPM;

        displayAnswer();
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // hourOfDay is on the 24-hour clock, so the half of day is derived from it; for example, 0
        // gives AM and 13 gives PM.
        tempHour = hourOfDay;
        tempMin = minute;
        tempIsAMPM = getAMPM(tempHour);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, matching what Calendar.set expects in formatDate and
        // formatDateTime.
        tempYear = year;
        tempMonth = monthOfYear;
        tempDay = dayOfMonth;
    }

    @OnClick(R.id.date_bean_select_button)
    public void openPicker() {
        // Start each picker session from the committed values so a cancelled session is discarded.
        tempYear = pickedYear;
        tempMonth = pickedMonth;
        tempDay = pickedDay;
        tempHour = pickedHour;
        tempMin = pickedMin;
        tempIsAMPM = isAMPM;
        switch (dateType) {
            case DATE:
                //Date Picker
                datePickerDialog = new DatePickerDialogSwitcher(getContext(), this, pickedYear, pickedMonth, pickedDay);
                datePickerDialog.show();
                break;

            case TIME:
                //Timer Picker
                timePickerDialog = new TimePickerDialogSwitcher(getContext(), this, pickedHour, pickedMin, false);
                timePickerDialog.show();
                break;

            case DATETIME:
                //Timer + Date Picker
                datePickerDialog = new DatePickerDialogSwitcher(getContext(), this, pickedYear, pickedMonth, pickedDay);
                timePickerDialog = new TimePickerDialogSwitcher(getContext(), this, pickedHour, pickedMin, false);

                //button text in picker
                String buttonPickerTime = formatTime(pickedHour, pickedMin, isAMPM);
                String buttonPickerDate = formatDate(pickedYear, pickedMonth, pickedDay, new SimpleDateFormat("MM/dd/yyyy", Locale.US));

                //Click Listener
                timeOnClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Built from the temp fields so the label shows the time picked in this
                        // session; formatTime also writes isAMPM through militaryToAmericanHour.
                        String timeDisplayText = formatTime(tempHour, tempMin, tempIsAMPM);

                        timePickerDialog.dismiss();
                        datePickerDialog.show();

                        datePickerDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setText(timeDisplayText);
                    }
                };
                dateOnClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String dateDisplayText = formatDate(tempYear, tempMonth, tempDay, new SimpleDateFormat("MM/dd/yyyy", Locale.US));

                        datePickerDialog.dismiss();
                        timePickerDialog.show();

                        timePickerDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setText(dateDisplayText);
                    }
                };

                //Set buttons
                datePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, buttonPickerTime, dateOnClickListener);
                timePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, buttonPickerDate, timeOnClickListener);

                //show date first
                datePickerDialog.show();
                break;
        }
    }

    /**
     * Calendar.set(year, month, day) keeps the current time of day, and the mode's formatter
     * decides which fields appear.
     */
    public String formatDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);

        return dateFormatter.format(calendar.getTime());
    }

    public String formatDate(int year, int month, int day, SimpleDateFormat myDateFormatter) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return myDateFormatter.format(calendar.getTime());
    }

    /**
     * The seconds keep their current value; a DATE formatter drops the time, so the same method
     * serves both DATE and DATETIME.
     */
    public String formatDateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(pickedYear, pickedMonth, pickedDay);
        calendar.set(Calendar.HOUR_OF_DAY, pickedHour);
        calendar.set(Calendar.MINUTE, pickedMin);
        return dateFormatter.format(calendar.getTime());
    }

    /**
     * Example: hour 15, min 5 and aMPM PM give 3 from militaryToAmericanHour and "05" from
     * minToString, so the result is "3:05 PM"; the suffix comes from aMPM, not from the field the
     * conversion writes.
     */
    public String formatTime(int hour, int min, int aMPM) {
        hour = militaryToAmericanHour(hour);

        return convert2String(hour) + ":" + minToString(min) + " " + ((aMPM == Calendar.AM) ? "AM" : "PM");
    }

    /**
     * Pads single digits, so 7 gives "07" and 42 stays "42".
     */
    public String minToString(int min) {
        return (min < 10) ? "0" + Integer.toString(min) : "" + Integer.toString(min);
    }

    @Override
    protected void initDoneTask() {
        // setupUI runs first so dateFormatter exists before loadTimeFromServerTime parses with it.
        setupUI();
        switch (dateType) {
            case DATETIME:
            case DATE:
                //initializing date and time (which have different serverTime format(datetimes)) or just date
                if (bean.getAnswer() != null && !bean.getAnswer().equals("")) {
                    // DATE and DATETIME answers are stored as epoch seconds, so "1500000000"
                    // becomes 1500000000000 ms before it goes into a Calendar.
                    long serverTime = Long.valueOf(bean.getAnswer()) * 1000L;
                    loadDateFromServerDate(serverTime);
                    displayAnswer();
                }else{
                    dateDisplay.setText("");
                }
                break;
            case TIME:
                //only set the time
                if (bean.getAnswer() != null && !bean.getAnswer().equals("")) {
                    String serverTime = bean.getAnswer();
                    // TIME answers are stored as text in the "HH:mm" pattern rather than as
                    // seconds.
                    loadTimeFromServerTime(serverTime);
                    displayAnswer();
                }else{
                    dateDisplay.setText("");
                }
                break;
        }
    }

    @Override
    protected View getConfirmButtonView() {
        return confirmButton;
    }

    @Override
    protected View.OnClickListener getConfirmButtonOnClickListener() {
        return view -> confirm();
    }

    /**
     * DATE also goes through formatDateTime; its "MM/dd/yyyy" pattern leaves the time out of the
     * text.
     */
    private void displayAnswer() {
        switch (dateType) {
            case DATETIME:
            case DATE:
                dateDisplay.setText(formatDateTime());
                break;
            case TIME:
                dateDisplay.setText(formatTime(pickedHour, pickedMin, isAMPM));
                break;
        }
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // The answer is read back from the displayed text, so what the user sees is exactly what
        // gets parsed.
        if(validateInput()){
            switch(dateType){
                case DATETIME:
                case DATE:
                    try {
                        String date_toDisplay = dateDisplay.getText().toString();
                        // Parsing the displayed text with the same formatter gives local-time
                        // milliseconds; for DATE the time of day parses as midnight.
                        Long datetime_long = dateFormatter.parse(date_toDisplay).getTime();
                        bean.setAnswer(Long.toString(datetime_long / 1000L)); //cut off ms
                    } catch (ParseException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "ParseException(DateType)", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case TIME:
                    String time_toDisplay = dateDisplay.getText().toString();
                    // This is the value kept if parsing fails, so the current moment would be
                    // formatted as the answer.
                    Date serverDateFormat = new Date();
                    try {
                        // The display comes from formatTime, such as "3:05 PM", which "hh:mm a"
                        // parses; the TIME formatter then writes "15:05".
                        serverDateFormat = new SimpleDateFormat("hh:mm a", Locale.US).parse(time_toDisplay);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "ParseException(DateType)", Toast.LENGTH_SHORT).show();
                    }
                    Log.i(TAG, dateFormatter.format(serverDateFormat));
                    bean.setAnswer(dateFormatter.format(serverDateFormat));
                    break;
            }
            // Runs after the switch whether or not parsing succeeded.
            completeTask();
        }else{
            Toast.makeText(getContext(), "check date or time or date and time", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only checks that the display is not empty; setError marks the field when it is.
     */
    public boolean validateInput() {
        if(dateDisplay.getText().length() > 0){
            return true;
        }else{
            dateDisplay.setError("Required Field");
            return false;
        }
    }

    public String convert2String(int val) {
        return Integer.toString(val);
    }

    /**
     * The GregorianCalendar uses the default time zone, so the fields are local time; temp is
     * synced so the next picker opens on the stored value.
     */
    public void loadDateFromServerDate(long datetime) {
        Date date = new Date(datetime);
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        pickedMonth = cal.get(Calendar.MONTH);
        pickedDay = cal.get(Calendar.DAY_OF_MONTH);
        pickedYear = cal.get(Calendar.YEAR);
        pickedMin = cal.get(Calendar.MINUTE);
        pickedHour = cal.get(Calendar.HOUR_OF_DAY); //24 hour time
        isAMPM = cal.get(Calendar.AM_PM);

        tempMonth = pickedMonth;
        tempDay = pickedDay;
        tempYear = pickedYear;
        tempMin = pickedMin;
        tempHour = pickedHour;
        tempIsAMPM = isAMPM;
    }

    public void loadTimeFromServerTime(String datetime) {
        Date date;
        try {
            // With the TIME pattern "HH:mm", "15:05" gives hour 15 and minute 5 on the epoch day;
            // on failure the fields keep their previous values.
            date = dateFormatter.parse(datetime);
        } catch (ParseException e) {
            Toast.makeText(getContext(), "ERROR: Incorrect Time Format", Toast.LENGTH_SHORT).show();
            return;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        pickedMonth = cal.get(Calendar.MONTH);
        pickedDay = cal.get(Calendar.DAY_OF_MONTH);
        pickedYear = cal.get(Calendar.YEAR);
        pickedMin = cal.get(Calendar.MINUTE);
        pickedHour = cal.get(Calendar.HOUR_OF_DAY); //24 hour time
        isAMPM = cal.get(Calendar.AM_PM);
        Log.i(TAG, "Robin -- In LoadTimeFromServer -- TIME = " + pickedHour + ":" + pickedMin + " " + isAMPM);

        tempMonth = pickedMonth;
        tempDay = pickedDay;
        tempYear = pickedYear;
        tempMin = pickedMin;
        tempHour = pickedHour;
        tempIsAMPM = isAMPM;
    }

    /**
     * Besides returning the 12-hour value, this overwrites the committed isAMPM field: 0 gives 12
     * AM, 12 gives 12 PM, and 13 to 23 give 1 to 11 PM.
     */
    public int militaryToAmericanHour(int val) {
        if (val > 12) {
            val = val - 12;
            isAMPM = Calendar.PM;
        } else if (val == 0) {
            val = 12;
            isAMPM = Calendar.AM;
        } else if (val == 12) {
            val = 12;
            isAMPM = Calendar.PM;
        } else {
            isAMPM = Calendar.AM;
        }

        return val;
    }

    /**
     * Same split as militaryToAmericanHour without side effects: 0 to 11 give AM and 12 to 23 give
     * PM.
     */
    public int getAMPM(int val) {
        int amPM;

        if (val > 12) {
            amPM = Calendar.PM;
        } else if (val == 0) {
            amPM = Calendar.AM;
        } else if (val == 12) {
            amPM = Calendar.PM;
        } else {
            amPM = Calendar.AM;
        }

        return amPM;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }

    @Override
    public String getBackstackMessage() {
        return TAG;
    }

    @Override
    public int getMenuResource() {
        return 0;
    }
}

/*
 * Shows a numeric-answer task screen. onCreateView copies the unit, operator and threshold strings
 * from the bean into fields, then shows the threshold sentence and the unit label. Confirming, by
 * the button or the keyboard's Done action, checks the format with VALID_ANSWER_REGEX and then
 * compares the parsed answer with the threshold for "<", ">", "=" or "between". A passing answer
 * is written back to the bean with threshold exceeded "n" and the task is completed; a failing one
 * opens a dialog whose Continue button saves it with "y" instead. The server* fields must be set
 * in onCreateView before validateAnswer or the dialog runs, since both copy them back into the
 * bean.
 */
package com.bravotro.stringbean.screens.assignment.task;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.bravotro.stringbean.R;

import java.util.regex.Pattern;

import javax.annotation.Nullable;

/**
 * Views are bound by ButterKnife in onCreateView, so the view fields can only be used after that
 * call.
 */
public class DataTaskFragment extends AssignmentTaskIndividualFragment {
    public static final String TAG = "DataTaskFragment";
    /**
     * Accepts one to ten integer digits, an optional fraction of one to three digits and an
     * optional trailing percent sign. "12.5%" and "7" match, while ".5", "1.2345" and "-3" do not.
     * Both ends are anchored, so find() here tests the whole string.
     */
    public static final Pattern VALID_ANSWER_REGEX =
            Pattern.compile("^[0-9]\\d{0,9}(\\.\\d{1,3})?%?$");
    @BindView(R.id.data_answer_edit_text) EditText answerET;
    @BindView(R.id.confirm) View confirmButton;
    @BindView(R.id.databean_unit_text_view) TextView unitTV;
    @BindView(R.id.databean_treshold_text_view) TextView thresholdTV;
    @BindView(R.id.databean_begin_threshold) TextView thresholdAlert;
    @BindView(R.id.data_alert_text) TextView thresholdUnderline;
    /**
     * Copies of the bean's threshold settings taken in onCreateView. validateAnswer and the
     * Continue button write them back to the bean together with the answer.
     */
    String serverUpperThreshold;
    String serverLowerThreshold;
    String serverOperatorName;
    String serverUnitName;

    /**
     * The base-class helper puts the task id into the fragment's arguments.
     */
    public static AssignmentTaskIndividualFragment newInstance(long individualTaskId) {
        DataTaskFragment dataTaskFragment = new DataTaskFragment();
        initFragmentWithArgs(dataTaskFragment, individualTaskId);

        return dataTaskFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_databean, container, false);
        // initKeyboard and setUpDataBean both use the bound views, so binding has to come first;
        // the bean's fields are read only after initBean runs.
        ButterKnife.bind(this, view);

        initBean();

        initKeyboard();

        // The strings are copied once here and are not read from the bean again while the screen
        // is open.
        serverLowerThreshold = bean.getLowerThreshold();
        serverUpperThreshold = bean.getUpperThreshold();
        serverUnitName = bean.getUnitShortName();
        serverOperatorName = bean.getOperator();
        Log.d(TAG, "onCreateView: what is the lower? " + serverLowerThreshold);
        Log.d(TAG, "onCreateView: what is the upper? " + serverUpperThreshold);
        Log.d(TAG, "onCreateView: what is the operator? " + serverOperatorName);
        Log.d(TAG, "onCreateView: what is the unit name? " + serverUnitName);

        // The upper threshold is not part of this test. Passing empty strings sends setUpDataBean
        // into its threshold branch with operator "", which lands in the default case: the
        // threshold views are hidden and the unit label reads "Units".
        if(serverOperatorName==null&&serverLowerThreshold==null&&serverUnitName==null){
            setUpDataBean("", "", "", "");
        }else{
            setUpDataBean(serverUnitName, serverLowerThreshold, serverUpperThreshold, serverOperatorName);

        }


        return view;

    }

    /**
     * A null lower threshold hides the threshold views; otherwise the operator picks the sentence.
     * For example, operator "between" with lower "10" and upper "20" shows "Your answer should be
     * Between" over "10 and 20.". The single-bound operators show only the lower value, so "<"
     * with lower 5 shows "5.". The unit label is set on every path.
     */
    private void setUpDataBean(String unitName, String lowerThreshold, String upperThreshold, String operator){
        Log.d(TAG, "setUpDataBean: what is the unitName " + unitName );
        Log.d(TAG, "setUpDataBean: what is the lowerThreshold " + lowerThreshold );
        Log.d(TAG, "setUpDataBean: what is the upperThreshold " + upperThreshold );
        Log.d(TAG, "setUpDataBean: what is the operator  " + operator );
        if(lowerThreshold==null){
            Log.d(TAG, "setUpDataBean: there is no threshold");
            thresholdTV.setVisibility(View.INVISIBLE);
            thresholdAlert.setVisibility(View.INVISIBLE);
            thresholdUnderline.setVisibility(View.INVISIBLE);
            // A null or empty unit ends up as the "Units" fallback in setUnitString.
            if(unitName==null||unitName.isEmpty()){
                setUnitString("");
            }else{
                setUnitString(unitName);
            }

        }else{
            Log.d(TAG, "setUpDataBean: There is a threshold" + operator);
            // A null operator is treated like an unknown one and takes the default branch.
            switch (operator == null ? "" : operator){
                case "<": thresholdTV.setText(lowerThreshold + ".");
                    thresholdAlert.setText("Your answer should be Less Than or equal to");
                    break;
                case ">": thresholdTV.setText(lowerThreshold + ".");
                    thresholdAlert.setText("Your answer should be Greater Than or equal to");
                    break;
                case "=": thresholdTV.setText(lowerThreshold + ".");
                    thresholdAlert.setText("Your answer should be Equal To");
                    break;
                case "between": Log.d(TAG, "setUpDataBean: is it even going to this??");
                    String between = lowerThreshold + " and "+ upperThreshold + ".";
                    thresholdTV.setText(between);
                    thresholdAlert.setText("Your answer should be Between");
                    break;
                // Any other operator text, including "" from a null operator, hides the threshold
                // text and its alert lines, as if there were no threshold.
                default:  thresholdTV.setVisibility(View.INVISIBLE);
                    thresholdAlert.setVisibility(View.INVISIBLE);
                    thresholdUnderline.setVisibility(View.INVISIBLE);
                    setUnitString(unitName);
                    break;
            }
            // This runs after every case, so in the default case the unit label is set twice to
            // the same value.
            setUnitString(unitName);
        }
    }

    private void initKeyboard() {
        // Pan the window for the keyboard and confirm on the done action
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Only the Done action passes the filter, so other editor actions do nothing here. Errors
        // from the stream are printed rather than rethrown.
        RxTextView.editorActions(answerET)
                .filter(editorAction -> editorAction == EditorInfo.IME_ACTION_DONE)
                .subscribe(actionId -> confirm(), Throwable::printStackTrace);

    }

    @Override
    protected View getConfirmButtonView() {
        return confirmButton;
    }

    @Override
    protected View.OnClickListener getConfirmButtonOnClickListener() {
        // The button listener, the @OnClick binding and the keyboard's Done action all lead to
        // confirm, so each path runs the same checks.
        return view -> confirm();
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // fieldValidation sets the field's error text itself, so a false result simply stops here.
        if(!fieldValidation()){
         return;
        }
        String answer = answerET.getText().toString();
       // Empty text and a lone "." are rejected with separate messages before any number is
       // parsed.
       if(answer.isEmpty()) {
            showEmptyAnswerError();
            return;
        }
        if(answer.equals(".")){
            showInvalidAnswerFormatError();
            return;
        }

        validateAnswer(answer);
    }

    /**
     * The task completes only when the answer passes the check for its operator. If it fails, the
     * dialog lets the user finish anyway with the threshold marked as exceeded. With an operator
     * but no lower threshold, or "between" with no upper one, the answer is taken unchecked.
     */
    public void validateAnswer(String answer) {
        Log.d(TAG, "completeBean: what is the lower? " + serverLowerThreshold);
        Log.d(TAG, "completeBean: what is the upper? " + serverUpperThreshold);
        Log.d(TAG, "completeBean: what is the operator? " + serverOperatorName);
        Log.d(TAG, "completeBean: what is the unit name? " + serverUnitName);
        if(serverOperatorName!=null){
            Log.d(TAG, "validateAnswer: there is an operator");
            if(serverLowerThreshold!=null && (serverUpperThreshold!=null || !serverOperatorName.equals("between"))){
                Log.d(TAG, "validateAnswer: there is a lower threshold");
                // The thresholds are trimmed before parsing; text that is not a number throws
                // NumberFormatException here. When reached through confirm, the answer has already
                // matched the regex, so removing "%" leaves digits with an optional fraction. For
                // example, "45.5%" parses to 45.5.
                Double lower = Double.parseDouble(serverLowerThreshold.trim());
                String operator = serverOperatorName;
                // The answer format allows a trailing percent sign
                Double input = Double.parseDouble(answer.replace("%", ""));


                // Only "between" is handled in this switch. Every operator then goes on to the
                // second switch, where "between" matches no case, so the task is completed at most
                // once.
                if(serverUpperThreshold!=null){
                    Log.d(TAG, "validateAnswer: there is a upper threshold");
                    Double upper = Double.parseDouble(serverUpperThreshold.trim());
                    switch (operator){
                        // Both bounds are inclusive: with lower 10 and upper 20, the answers 10
                        // and 20 pass, while 20.5 opens the warning.
                        case "between": if(input < lower || input > upper){
                        showBadAlert(answer);
                        Log.d(TAG, "validateAnswer: the answer is totally wrong");
                    }else{
                        bean.setAnswer(answer);
                        bean.setThresholdExceeded("n");
                        bean.setUnitShortName(serverUnitName);
                        bean.setLowerThreshold(serverLowerThreshold);
                        bean.setUpperThreshold(serverUpperThreshold);
                        bean.setOperator(serverOperatorName);
                        completeTask();
                    } break;

                    }
                }
                switch (operator){
                    // An answer equal to the bound passes: with lower 5, the answer 5 completes
                    // the task and 5.01 opens the warning.
                    case "<": if(input > lower){
                    Log.d(TAG, "validateAnswer: the answer is totally wrong");
                    showBadAlert(answer);
                }else{
                    bean.setAnswer(answer);
                    bean.setThresholdExceeded("n");
                    bean.setUnitShortName(serverUnitName);
                    bean.setLowerThreshold(serverLowerThreshold);
                    bean.setUpperThreshold(serverUpperThreshold);
                    bean.setOperator(serverOperatorName);
                    completeTask();
                }
                        break;
                    // An answer equal to the bound passes here too: with lower 5, the answer 5
                    // completes the task and 4.99 opens the warning.
                    case ">": if(input < lower){
                        Log.d(TAG, "validateAnswer: the answer is totally wrong");
                        showBadAlert(answer);
                    }else{
                        bean.setAnswer(answer);
                        bean.setThresholdExceeded("n");
                        bean.setUnitShortName(serverUnitName);
                        bean.setLowerThreshold(serverLowerThreshold);
                        bean.setUpperThreshold(serverUpperThreshold);
                        bean.setOperator(serverOperatorName);
                        completeTask();
                    }
                        break;
                    // Double.equals compares exact values, so "5" and "5.0" both match a lower
                    // threshold of "5", while "5.001" does not.
                    case "=": if(!input.equals(lower)){
                        Log.d(TAG, "validateAnswer: the answer is totally wrong");
                        showBadAlert(answer);
                    }else{
                        bean.setAnswer(answer);
                        bean.setThresholdExceeded("n");
                        bean.setUnitShortName(serverUnitName);
                        bean.setLowerThreshold(serverLowerThreshold);
                        bean.setUpperThreshold(serverUpperThreshold);
                        bean.setOperator(serverOperatorName);
                        completeTask();
                    }
                        break;
                }

            }else{
                Log.d(TAG, "validateAnswer: upper or lower is empty");
                bean.setAnswer(answer);
                bean.setThresholdExceeded("n");
                bean.setUnitShortName(serverUnitName);
                bean.setLowerThreshold(serverLowerThreshold);
                bean.setUpperThreshold(serverUpperThreshold);
                bean.setOperator(serverOperatorName);
                completeTask();
            }

        }else{
            Log.d(TAG, "validateAnswer: there is no operator");
            bean.setAnswer(answer);
            bean.setThresholdExceeded("n");
            bean.setUnitShortName(serverUnitName);
            bean.setLowerThreshold(serverLowerThreshold);
            bean.setUpperThreshold(serverUpperThreshold);
            bean.setOperator(serverOperatorName);
            completeTask();
        }



    }

    /**
     * Nothing is saved unless Continue is pressed. Go Back only closes the dialog and leaves the
     * text in the field for editing.
     */
    public void showBadAlert(final String gotAnswer) {
    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
    alertDialog .setTitle("Warning");
    alertDialog .setMessage("Your input of " + gotAnswer + " is outside of the threshold, do you want to continue?");


    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
        "Continue",
        new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                bean.setAnswer(gotAnswer);
                // The "y" flag is the only difference from the passing path, which stores "n".
                bean.setThresholdExceeded("y");
                bean.setUnitShortName(serverUnitName);
                bean.setLowerThreshold(serverLowerThreshold);
                bean.setUpperThreshold(serverUpperThreshold);
                bean.setOperator(serverOperatorName);
                completeTask();

                dialog.dismiss();
            }
        });

    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
            "Go Back",
        new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
            alertDialog.show();
    }

    private void showEmptyAnswerError() {
        // This message is shown on the field itself, while the format error uses a toast.
        answerET.setError("An answer must be provided, or Skip this bean.");
    }

    private void showInvalidAnswerFormatError() {
        Toast.makeText(getContext(), "Please input a valid number format.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Any previous error is cleared first. It returns false and sets "Required Field" when the
     * trimmed string from myeditText.toString() has length zero, and true otherwise.
     */
    public boolean isEmpty(EditText myeditText) {
        String text = myeditText.toString().trim();
        myeditText.setError(null);

        if (text.length() == 0) {
            myeditText.setError("Required Field");
            return false;
        }


        return true;
    }

    /**
     * Each field in the array (only answerET) is checked with isEmpty. The regex check on answerET
     * then runs only when its trimmed text is not blank, and a regex failure returns false
     * whatever result holds.
     */
    public boolean fieldValidation() {
        boolean result = true;
        EditText[] edittext = {answerET};
        for (EditText input: edittext){
            if(!isEmpty(input)) {
                result = false;
            }
        }

        if(answerET.getText().toString().trim().length()==0) {
            return result;

        }else if(answerET.getText().toString().trim().length()==0) {
            return result;

        }else if(!validateAnswerET(answerET)) {
            return false;
        }

        return result;

    }



    /**
     * The text is trimmed before matching, so surrounding spaces are allowed. The error is cleared
     * first, so a passing answer removes an earlier "Invalid Answer Format" message.
     */
    private boolean validateAnswerET(EditText answerET) {
        String answer = answerET.getText().toString().trim();
        answerET.setError(null);

        boolean result = VALID_ANSWER_REGEX.matcher(answer).find();
        if (!result) {
            answerET.setError("Invalid Answer Format");
        }

        return result;
    }

    private void checkField(String lowerString, String upperString, String inputString, String operator) {
        Double lowerDouble = Double.valueOf(Double.parseDouble(lowerString));
        Double upperDouble = Double.valueOf(Double.parseDouble(upperString));
        Double inputDouble = Double.valueOf(Double.parseDouble(inputString));
        answerET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        handled = true;
                    }
                    return handled;
                }
            });


    }
    private void checkIfMatching(Double input, Double upper, Double lower, String operator){
        switch (operator){
            case "<": if(input < lower){

            }else{
                answerET.setError("Does not match threshold");
            }
                break;
            case ">": if(input > lower){

            }else{
                answerET.setError("Does not match threshold");
            }
                break;
            case "between":  if(input > lower && input < upper){

            }else{
                answerET.setError("Does not match threshold");
            }
                break;
            case "=":  if(input.equals(lower)){

            }else{
                answerET.setError("Does not match threshold");
            }
                break;
        }


    }



    @Override
    protected void initDoneTask() {
        // Fills the field with the answer already stored in the bean.
        answerET.setText(bean.getAnswer());
    }

    /**
     * Maps the server's short unit codes to display strings. An unknown or null code shows "Units".
     */
    private void setUnitString(String unitName){
        switch (unitName == null ? "" : unitName){
            case "in":  unitTV.setText(getString(R.string.inch));
                break;
            case "ft":  unitTV.setText(getString(R.string.foot));
                break;
            case "m":  unitTV.setText(getString(R.string.meter));
                break;
            case "yd":  unitTV.setText(getString(R.string.yard));
                break;
            case "mi":  unitTV.setText(getString(R.string.mile));
                break;
            case "mm":  unitTV.setText(getString(R.string.milimeter));
                break;
            case "cm":  unitTV.setText(getString(R.string.centimeter));
                break;
            // This unit is a literal with a superscript two rather than a string looked up from
            // resources.
            case "sq ft":  unitTV.setText("ft\u00B2");
                break;
            case "sq yard":  unitTV.setText(getString(R.string.squareYard));
                break;
            case "acre":  unitTV.setText(getString(R.string.acre));
                break;
            case "sq mile":  unitTV.setText(getString(R.string.squareMile));
                break;
            case "sq meter":  unitTV.setText(getString(R.string.squareMeter));
                break;
            case "sq km":  unitTV.setText(getString(R.string.squareKilometer));
                break;
            case "cubic ft":  unitTV.setText(getString(R.string.cubicFoot));
                break;
            case "cubic yard":  unitTV.setText(getString(R.string.cubicYard));
                break;
            case "cubic m":  unitTV.setText(getString(R.string.cubicMeter));
                break;
            case "gal":  unitTV.setText(getString(R.string.gallons));
                break;
            case "l":  unitTV.setText(getString(R.string.liters));
                break;
            case "oz":  unitTV.setText(getString(R.string.once));
                break;
            case "lb":  unitTV.setText(getString(R.string.pound));
                break;
            case "ton":  unitTV.setText(getString(R.string.usTon));
                break;
            case "metric ton":  unitTV.setText(getString(R.string.metericTon));
                break;
            case "g":  unitTV.setText(getString(R.string.gram));
                break;
            case "kg":  unitTV.setText(getString(R.string.kilogram));
                break;
            case "USD":  unitTV.setText(getString(R.string.usd));
                break;
            case "EUR":  unitTV.setText(getString(R.string.euro));
                break;
            case "GBP":  unitTV.setText(getString(R.string.quid));
                break;
            case "RMB":  unitTV.setText(getString(R.string.yuan));
                break;
            case "HKD":  unitTV.setText(getString(R.string.hongKongDollar));
                break;
            case "PSI":  unitTV.setText(getString(R.string.psi));
                break;
            case "CFM":  unitTV.setText(getString(R.string.cfm));
                break;
            case "pH":  unitTV.setText(getString(R.string.pH));
                break;
            case "moisture pct":  unitTV.setText(getString(R.string.moisturePercentage));
                break;
            case "C":  unitTV.setText(getString(R.string.celsius));
                break;
            case "F":  unitTV.setText(getString(R.string.fahrenheit));
                break;
            default: unitTV.setText("Units");
                break;
        }

    }

        @Override
        public String getBackstackMessage() {
            return TAG;
        }

        @Override
        public int getMenuResource() {
            return 0;
        }

        @Override
        public boolean isDrawerIconDisplayed() {
            return false;
        }
}

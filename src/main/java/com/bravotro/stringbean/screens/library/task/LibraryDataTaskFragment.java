/*
 * Shows a task that asks for a numeric answer, with a hint built from the bean's operator and
 * thresholds and a spelled-out unit label. onCreateView inflates and binds the layout, loads the
 * bean, and locks the screen by hiding confirm and disabling the answer field. It then reads four
 * bean values, replaces a null unit or operator with "" and passes them to setUpDataBean. That
 * method sets the threshold views and calls setUnitString for the unit label. The base class
 * receives the confirm button and a listener that calls confirm().
 */
package com.bravotro.stringbean.screens.library.task;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravotro.stringbean.R;

public class LibraryDataTaskFragment  extends LibraryTaskIndividualFragment {

    /**
     * Serves as the log tag and as the backstack message returned by getBackstackMessage.
     */
    private static final String TAG = "LibraryDataTaskFragment";
    @BindView(R.id.data_answer_edit_text)
    EditText answerET;
    @BindView(R.id.data_alert_text)
    TextView thresholdUnderline;
    @BindView(R.id.databean_unit_text_view)
    TextView unitTV;
    @BindView(R.id.databean_treshold_text_view)
    TextView thresholdTV;
    @BindView(R.id.databean_begin_threshold)
    TextView thresholdAlert;

    @BindView(R.id.confirm)
    View confirmButton;

    /**
     * Raw bean values copied in onCreateView; null means the bean had no value for that field.
     */
    String serverUnitName;
    String serverLowerThreshold;
    String serverUpperThreshold;
    String serverOperatorName;


    /**
     * The id travels through the base class helper initFragmentWithArgs, and the fragment is
     * returned as the base type so callers can treat every task fragment alike.
     */
    public static LibraryTaskIndividualFragment newInstance(long id){
        LibraryDataTaskFragment libraryDataTaskFragment = new LibraryDataTaskFragment();
        LibraryTaskIndividualFragment.initFragmentWithArgs(libraryDataTaskFragment,id);
        return libraryDataTaskFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run right after inflation, because every @BindView field is null
        // until then and later lines use them.
        View view = inflater.inflate(R.layout.fragment_databean,container,false);
        ButterKnife.bind(this,view);

        // initBean() has to come before the bean getters below, which read from bean.
        initBean();
        Log.d(TAG, "onCreateView: is this being fired?");
        // The confirm button is hidden and the answer field disabled, so the answer cannot be
        // entered or submitted from this screen.
        confirmButton.setVisibility(View.INVISIBLE);
        answerET.setEnabled(false);


        serverLowerThreshold = bean.getLowerThreshold();
        serverUpperThreshold = bean.getUpperThreshold();
        serverUnitName = bean.getUnitShortName();
        serverOperatorName = bean.getOperator();

        // Only when the operator, lower threshold and unit are all null does this pass empty
        // strings for all; otherwise a null operator or unit is sent as "" and thresholds as they are.
        if (serverOperatorName == null && serverLowerThreshold == null && serverUnitName == null) {
            setUpDataBean("","","","");
        } else {
            // A null unit or operator becomes "" because setUnitString and the operator switch
            // both switch on a String, which throws NullPointerException on null. Thresholds stay
            // as they are, so a null lower threshold can still mean "no threshold". For example,
            // operator "<", lower "5" and a null unit lead to setUpDataBean("", "5", upper, "<").
            setUpDataBean(serverUnitName == null ? "" : serverUnitName, serverLowerThreshold, serverUpperThreshold,
                    serverOperatorName == null ? "" : serverOperatorName);
        };


        return view;
    }


    /**
     * unitName and operatorName must be non-null, since both end up in a String switch. A null
     * lowerThreshold hides the hint and sets only the unit. Otherwise operatorName picks the hint
     * wording.
     */
    private void setUpDataBean(String unitName, String lowerThreshold, String upperThreshold, String operatorName) {

        if(lowerThreshold == null) {
            Log.d(TAG, "setUpDataBean: there is no threshold");
            thresholdTV.setVisibility(View.INVISIBLE);
            thresholdAlert.setVisibility(View.INVISIBLE);
            thresholdUnderline.setVisibility(View.INVISIBLE);

            // Both branches have the same effect. An empty name falls through to setUnitString's
            // default, so the label reads "Units".
            if (unitName.isEmpty()) {
                setUnitString("");
            } else {
                setUnitString(unitName);
            }

        } else {
            // Only "between" uses the upper threshold. For example, "3" and "7" give "3 and 7."
            // under "Your answer should be between". A null upper threshold is concatenated as the
            // text "null".
            switch (operatorName) {
                case "between" :
                    String string = lowerThreshold + " and " +  upperThreshold + ".";
                    thresholdTV.setText(string);
                    thresholdAlert.setText("Your answer should be between");
                    break;
                case "<" :
                    // "<", ">" and "=" show only the lower threshold followed by a period. For
                    // example, "5" becomes "5." under "Your answer should be Less Than".
                    String lessThanString = lowerThreshold + ".";
                    thresholdTV.setText(lessThanString);
                    thresholdAlert.setText("Your answer should be Less Than");
                    break;
                case  ">" :
                    String greaterThanSting = lowerThreshold + ".";
                    thresholdTV.setText(greaterThanSting);
                    thresholdAlert.setText("Your answer should be Greater Than");
                    break;
                case "=" :
                    String equalToString = lowerThreshold +  ".";
                    thresholdTV.setText(equalToString);
                    thresholdAlert.setText("Your answer should be Equal To");
                    break;
                // Any other operator, including the "" that onCreateView substitutes for null,
                // hides the three threshold views just as a missing threshold does.
                default : thresholdTV.setVisibility(View.INVISIBLE);
                    thresholdAlert.setVisibility(View.INVISIBLE);
                    thresholdUnderline.setVisibility(View.INVISIBLE);

                    setUnitString(unitName);
                    break;

            }

            // Runs after every switch branch, so the unit label is set even when the default
            // branch has already set it.
            setUnitString(unitName);
        }
    }

    /**
     * Maps a short unit code to a string resource by exact, case-sensitive match. For example, "sq
     * ft" gives R.string.squareFoot, while "SQ FT" or "" gives the literal "Units". Throws
     * NullPointerException on null.
     */
    private void setUnitString(String unitName) {

        switch(unitName) {
            case "in" :
                unitTV.setText(getString(R.string.inch));
                break;
            case "ft" :
                unitTV.setText(getString(R.string.foot));
                break;
            case "yd" :
                unitTV.setText(getString(R.string.yard));
                break;
            case "mi" :
                unitTV.setText(getString(R.string.mile));
                break;
            case "mm" :
                unitTV.setText(getString(R.string.milimeter));
                break;
            case "cm" :
                unitTV.setText(getString(R.string.centimeter));
                break;
            case "m" :
                unitTV.setText(getString(R.string.meter));
                break;
            case "sq ft" :
                unitTV.setText(getString(R.string.squareFoot));
                break;
            case "sq yard" :
                unitTV.setText(getString(R.string.squareYard));
                break;
            case "acre" :
                unitTV.setText(getString(R.string.acre));
                break;
            case "sq mile" :
                unitTV.setText(getString(R.string.squareMile));
                break;
            case "sq meter" :
                unitTV.setText(getString(R.string.squareMeter));
                break;
            case "sq km" : unitTV.setText(getString(R.string.squareKilometer));
                break;
            case "cubic ft" :
                unitTV.setText(getString(R.string.cubicFoot));
                break;
            case "cubic yard" :
                unitTV.setText(getString(R.string.cubicYard));
                break;
            case "cubic m" :
                unitTV.setText(getString(R.string.cubicMeter));
                break;
            case "gal" : unitTV.setText(getString(R.string.gallons));
                break;
            case "l" : unitTV.setText(getString(R.string.liters));
                break;
            case "oz": unitTV.setText(getString(R.string.once));
                break;
            case "lb" : unitTV.setText(getString(R.string.pound));
                break;
            case "ton" : unitTV.setText(getString(R.string.usTon));
                break;
            case "g" : unitTV.setText(getString(R.string.gram));
                break;
            case "kg" : unitTV.setText(getString(R.string.kilogram));
                break;
            case "metric ton" : unitTV.setText(getString(R.string.metericTon));
                break;
            case "USD" :unitTV.setText(getString(R.string.usd));
                break;
            case "EUR" :unitTV.setText(getString(R.string.euro));
                break;
            case "GBP" :unitTV.setText(getString(R.string.quid));
                break;
            case "RMB" :unitTV.setText(getString(R.string.yuan));
                break;
            case "HKD" :unitTV.setText(getString(R.string.hongKongDollar));
                break;
            case "PSI" :unitTV.setText(getString(R.string.psi));
                break;
            case "CFM" :unitTV.setText(getString(R.string.cfm));
                break;
            case "pH" :unitTV.setText(getString(R.string.pH));
                break;
            case "moisture pct" :unitTV.setText(getString(R.string.moisturePercentage));
                break;
            case "C" :unitTV.setText(getString(R.string.celsius));
                break;
            case "F" :unitTV.setText(getString(R.string.fahrenheit));
                break;

            // Any unlisted code, including the empty string, shows the literal "Units" rather than
            // a resource string.
            default: unitTV.setText("Units");
                break;

        }
    }

    @OnClick(R.id.confirm)
    public void confirm() {

        Log.d(TAG, "confirm: the user pressed confirm");

    }

    @Override
    public int getMenuResource() {
        return 0;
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
    protected void initDoneTask() {

    }

    @Override
    protected View getConfirmButtonView() {
        // Passed to the base class together with the listener below, which calls the same
        // confirm().
        return confirmButton;
    }

    @Override
    protected View.OnClickListener getConfirmButtonOnClickListener() {
        return view -> confirm();
    }

    private void initKeyboard() {

    }


}

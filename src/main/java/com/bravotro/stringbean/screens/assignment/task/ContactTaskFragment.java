/*
 * Collects a contact name and phone number for an assignment task. Submission goes through
 * confirm, reached from the confirm button, the confirm listener given to the base class, or the
 * Done action on the phone keyboard. Both fields must hold something other than whitespace before
 * the values are written to the bean and completeTask runs. initDoneTask refills the fields from
 * the bean.
 */
package com.bravotro.stringbean.screens.assignment.task;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.bravotro.stringbean.R;

public class ContactTaskFragment extends AssignmentTaskIndividualFragment {
    private static final String TAG = "ContactTaskFragment";

    @BindView(R.id.name_edit_text)
    EditText nameET;
    @BindView(R.id.phone_edit_text)
    EditText phoneET;
    @BindView(R.id.confirm)
    View confirmButton;

    public static AssignmentTaskIndividualFragment newInstance(long beanId) {
        AssignmentTaskIndividualFragment fragment = new ContactTaskFragment();
        initFragmentWithArgs(fragment, beanId);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact_assignment, container, false);
        ButterKnife.bind(this, rootView);

        initBean();

        // The window pans rather than resizes when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Only the Done editor action on the phone field submits; errors are printed and otherwise
        // ignored.
        RxTextView.editorActions(phoneET)
                .filter(action -> action == EditorInfo.IME_ACTION_DONE)
                .subscribe(action -> confirm(),throwable -> throwable.printStackTrace());

        return rootView;
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        if(validateInfo()){
            bean.setContactName(nameET.getText().toString());
            bean.setContactPhone(phoneET.getText().toString());
            completeTask();
        } else {
            Toast.makeText(getContext(), "You are missing required fields", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean validateInfo() {
        // All whitespace is stripped, so "  " counts as empty. Both fields are checked without
        // stopping early, so each empty one gets its own error marker.
        boolean isValid = true;
        EditText[] fields = {nameET, phoneET};

        for(EditText f: fields){
            String v = f.getText().toString().replaceAll("\\s+","");
            Log.i("Quinn Validate", "FIELDS " + (v.equals("") ? "empty" : "filled"));
            if(v.equals("")){
                f.setError("Required Field");
                isValid = false;
            }
        }

        return isValid;
    }


    @Override
    public void initDoneTask() {
        Log.i("QUINN CONTACT", "restoring saved contact");
        nameET.setText(bean.getContactName());
        phoneET.setText(bean.getContactPhone());
    }

    @Override
    protected View getConfirmButtonView() {
        return confirmButton;
    }

    @Override
    protected View.OnClickListener getConfirmButtonOnClickListener() {
        return (v -> confirm());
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
}

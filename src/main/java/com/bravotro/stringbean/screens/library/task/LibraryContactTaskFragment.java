/*
 * Collects a contact name and phone number for a library task and stores them on the task's bean.
 * Entry can be confirmed by the confirm button, by the base class's confirm listener, or by the
 * keyboard's done action on the phone field. All three paths end in confirm, which copies both
 * texts to the bean and completes the task. For a finished task, initDoneTask shows the stored
 * values read-only.
 */
package com.bravotro.stringbean.screens.library.task;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.bravotro.stringbean.R;

public class LibraryContactTaskFragment extends LibraryTaskIndividualFragment {
    private static final String TAG = "ContactTaskFragment";

    @BindView(R.id.name_edit_text)
    EditText nameET;
    @BindView(R.id.phone_edit_text)
    EditText phoneET;
    @BindView(R.id.confirm)
    View confirmButton;

    public static LibraryTaskIndividualFragment newInstance(long taskId) {
        LibraryContactTaskFragment fragment = new LibraryContactTaskFragment();
        initFragmentWithArgs(fragment, taskId);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_assignment, container, false);
        ButterKnife.bind(this, view);
        initBean();

        // Pan mode keeps the window size and shifts the content so the focused field stays visible
        // above the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Only the done action triggers confirm and other editor actions are ignored; errors in
        // the stream are only printed.
        RxTextView.editorActions(phoneET)
                .filter(actionId -> actionId == EditorInfo.IME_ACTION_DONE)
                .subscribe(actionId -> confirm(), Throwable::printStackTrace);

        return view;
    }

    @Override
    public void initDoneTask() {
        nameET.setText(bean.getContactName());
        phoneET.setText(bean.getContactPhone());
        // Fields are disabled and the confirm button hidden so the finished values cannot be
        // edited or submitted again.
        nameET.setEnabled(false);
        phoneET.setEnabled(false);
        confirmButton.setVisibility(View.GONE);
    }

    @Override
    protected View getConfirmButtonView() {
        return confirmButton;
    }

    @Override
    protected View.OnClickListener getConfirmButtonOnClickListener() {
        return view -> confirm();
    }

    @OnClick(R.id.confirm)
    public void confirm(){
        // Both texts are stored exactly as typed, with no check, so empty fields give an empty
        // name and phone.
        bean.setContactName(nameET.getText().toString());
        bean.setContactPhone(phoneET.getText().toString());
        completeTask();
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
        // TAG also serves as the back-stack message.
        return TAG;
    }

}

/*
 * Yes/no question step inside the task screen. onCreateView binds the views, loads the bean, and
 * starts with confirm invisible and both options unclickable. confirm stores "yes" or "no"
 * depending on which option is activated, then completes the task through the base class.
 */
package com.bravotro.stringbean.screens.library.task;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravotro.stringbean.R;

public class LibraryYesNoQuestionTaskFragment extends LibraryTaskIndividualFragment {
    public static final int OPTION_YES = 0;
    public static final int OPTION_NO = 1;
    private static final String TAG = "YesNoQuestionTaskFragment";

    @BindView(R.id.confirm)
    View confirmButton;

    @BindViews({R.id.yes, R.id.no})
    TextView[] options;

    public static LibraryTaskIndividualFragment newInstance(long beanId) {
        LibraryYesNoQuestionTaskFragment fragment = new LibraryYesNoQuestionTaskFragment();
        initFragmentWithArgs(fragment, beanId);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_yes_no, container, false);
        ButterKnife.bind(this, view);
        initBean();
        // INVISIBLE keeps the button's space in the layout; initDoneTask uses GONE to remove it
        // entirely for a finished task.
        confirmButton.setVisibility(View.INVISIBLE);
        for (TextView option : options) {
            option.setClickable(false);
        }
        return view;
    }

    @Override
    public void initDoneTask() {
        confirmButton.setVisibility(View.GONE);
    }

    private void deselectAll() {
        for (TextView option : options) {
            option.setActivated(false);
        }
    }

    @Override
    protected View getConfirmButtonView() {
        return confirmButton;
    }

    @Override
    protected View.OnClickListener getConfirmButtonOnClickListener() {
        // Runs the same confirm action as the @OnClick binding, for the base class to attach.
        return view -> confirm();
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // Only the yes option is checked: if it is not activated the answer is "no", even when
        // neither option is activated.
        bean.setAnswer(getString(options[OPTION_YES].isActivated() ? R.string.yes : R.string.no));
        completeTask();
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

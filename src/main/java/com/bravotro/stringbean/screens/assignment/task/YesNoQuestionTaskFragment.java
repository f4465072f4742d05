/*
 * Shows a yes/no question as two selectable text options plus a confirm button, and stores the
 * chosen option's string resource text as the bean's answer. The selection exists only in the
 * views' activated flags. optionSelected clears both options and activates the clicked one, and
 * confirm reads the flags to pick the answer. initDoneTask rebuilds those flags from a stored
 * answer by comparing it with the yes string.
 */
package com.bravotro.stringbean.screens.assignment.task;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravotro.stringbean.R;

import java.util.Objects;

public class YesNoQuestionTaskFragment extends AssignmentTaskIndividualFragment {

	public static final int OPTION_YES = 0;
	public static final int OPTION_NO = 1;

	private static final String TAG = "YesNoQuestionTaskFragment";


	//===============================================
	// Views
	//===============================================
	@BindView(R.id.confirm) View confirmButton;
	/**
	 * The array order follows the id list: index 0 is the yes view and index 1 is the no view.
	 */
	@BindViews({R.id.yes, R.id.no}) TextView[] options;


	//===============================================
	// Base class set-up
	//===============================================
	@Override
	protected View getConfirmButtonView() {
		return confirmButton;
	}

	@Override
	protected View.OnClickListener getConfirmButtonOnClickListener() {
		// The base class gets a listener that calls the same confirm used by the @OnClick binding.
		return view -> this.confirm();
	}

	/**
	 * This factory passes beanId to initFragmentWithArgs before returning the new fragment.
	 */
	public static AssignmentTaskIndividualFragment newInstance(long beanId) {
		YesNoQuestionTaskFragment fragment = new YesNoQuestionTaskFragment();
		initFragmentWithArgs(fragment, beanId);
		return fragment;
	}


	//===============================================
	// Lifecycle
	//===============================================
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_question_yes_no, container, false);
		// Views are bound before initBean, so options and confirmButton are set by the time the
		// bean is loaded.
		ButterKnife.bind(this, v);
		initBean();
		return v;
	}

	@Override
	public void initDoneTask() {
		// Any answer that is not exactly the yes string activates No instead. For example, answer
		// "no" gives yes=false and no=true, and a null answer also makes Objects.equals false, so
		// No is activated.
		this.options[OPTION_YES].setActivated(Objects.equals(bean.getAnswer(), getString(R.string.yes)));
		this.options[OPTION_NO].setActivated(!options[OPTION_YES].isActivated());

		for (TextView option : options) {
		}
	}

	@OnClick({R.id.yes, R.id.no})
	public void optionSelected(View view) {
		// Clearing first keeps at most one option activated at any time.
		deselectAll();
		view.setActivated(true);
	}


	//===============================================
	// Helpers
	//===============================================
	private void deselectAll() {
		for (TextView option : options) {
			option.setActivated(false);
		}
	}

	//===============================================
	// Actions
	//===============================================
	@OnClick(R.id.confirm)
	public void confirm() {
		// If neither option is activated, nothing is selected, so a toast is shown and the task
		// stays incomplete.
		if (options[OPTION_YES].isActivated() || options[OPTION_NO].isActivated()) {
			// The stored answer is the localized yes/no string, which is the same value
			// initDoneTask compares against.
			bean.setAnswer(getString(options[OPTION_YES].isActivated() ? R.string.yes : R.string.no));
			completeTask();
		} else {
			Toast.makeText(this.getContext(), "Please Select and Answer", Toast.LENGTH_SHORT).show();
		}
	}


	//===============================================
	// Accessors and Mutators
	//===============================================
	@Override
	public String getBackstackMessage() {
		// The backstack message is the class's TAG constant.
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

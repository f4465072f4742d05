/*
 * Shows a free-text question, sends the typed text to the bean as the answer and completes the
 * task, or shows the stored answer read-only once the task is done. The keyboard's done action and
 * the confirm view both go through confirm, which rejects empty input with a toast.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.bravotro.stringbean.R;

public class LibraryOpenQuestionTaskFragment extends LibraryTaskIndividualFragment {

	private static final String TAG = "OpenQuestionTaskFragment";

	public static LibraryTaskIndividualFragment newInstance(long taskId) {
		LibraryOpenQuestionTaskFragment fragment
			= new LibraryOpenQuestionTaskFragment();
		initFragmentWithArgs(fragment, taskId);
		return fragment;
	}

	@BindView(R.id.answer)
	EditText answerET;
	@BindView(R.id.confirm)
	View confirmButton;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_question_open, container, false);
		ButterKnife.bind(this, rootView);
		initBean();
		// Runs after initBean because the input type comes from the bean.
		initKeyboard();
		return rootView;
	}

	private void initKeyboard() {
		// Sets only the input type, keeping the field's existing text transformation.
		answerET.setRawInputType(bean.getInputType());
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// The done action must be set for the filter below to pass; other IME actions are ignored.
		answerET.setImeOptions(EditorInfo.IME_ACTION_DONE);
		RxTextView.editorActions(answerET)
			.filter(actionId -> actionId == EditorInfo.IME_ACTION_DONE)
			.subscribe(actionId -> confirm(), Throwable::printStackTrace);
	}

	@Override
	protected View getConfirmButtonView() {
		return confirmButton;
	}

	@Override
	protected View.OnClickListener getConfirmButtonOnClickListener() {
		return v -> confirm();
	}

	@OnClick(R.id.confirm)
	public void confirm() {
		String answer = answerET.getText().toString();
		// Empty text leaves the answer unset and the task open.
		if (answer == null || answer.isEmpty()) {
			showEmptyAnswerError();
			return;
		}
		bean.setAnswer(answer);
		completeTask();
	}

	private void showEmptyAnswerError() {
		Toast.makeText(getContext(), R.string.open_question_empty_answer_error_user_message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void initDoneTask() {
		// Shows the finished answer read-only and removes the confirm view from the layout.
		answerET.setEnabled(false);
		answerET.setText(bean.getAnswer());
		confirmButton.setVisibility(View.GONE);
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

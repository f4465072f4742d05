/*
 * Shows a question whose answer is one of the bean's option texts or a trailing free-text "other"
 * option, and stores the chosen text as the answer. onCreateView binds views and loads the bean.
 * It then builds one styled TextView per non-empty option and inserts each before the last child
 * of the answers layout. The options list mirrors that order, with the "other" view appended last.
 * confirm turns answerChosen into text, either from the other field or through getAnswerOptionAt,
 * then passes it to the bean and completeTask; initDoneTask instead shows a stored answer
 * read-only.
 */
package com.bravotro.stringbean.screens.library.task;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.bravotro.stringbean.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LibraryMultipleSelectionQuestionTaskFragment extends LibraryTaskIndividualFragment {

	private static final String TAG = "MultipleSelectionQuestionTaskFragment";

	public static LibraryTaskIndividualFragment newInstance(long taskId) {
		LibraryMultipleSelectionQuestionTaskFragment fragment
			= new LibraryMultipleSelectionQuestionTaskFragment();
		initFragmentWithArgs(fragment, taskId);
		return fragment;
	}

	@BindView(R.id.answers_layout)
	LinearLayout answersLayout;
	@BindView(R.id.answer_other_text)
	EditText otherAnswerET;
	@BindView(R.id.confirm)
	View confirmButton;
	private List<TextView> options;

	/**
	 * Sentinel for answerChosen meaning no option is selected; confirm returns at once while it
	 * holds.
	 */
	private static final int NO_ANSWER_CHOSEN_IND = -1;
	private int answerChosen = NO_ANSWER_CHOSEN_IND;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_question_multiple, container, false);
		ButterKnife.bind(this, rootView);
		initBean();
		initAnswers(rootView);
		// Pans the window rather than resizing it when the keyboard opens, keeping the focused
		// field in view.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// INVISIBLE keeps the button's space in the layout, unlike the GONE used for finished
		// tasks.
		confirmButton.setVisibility(View.INVISIBLE);
		for (TextView option : options) {
			option.setClickable(false);
		}
		otherAnswerET.setClickable(false);
		otherAnswerET.setEnabled(false);
		return rootView;
	}

	private void initAnswers(View rootView) {
		final List<String> answerOptionsAsList = bean.getAnswerOptionsAsList();
		// Capacity is one more than the raw list to fit the trailing other view; skipped empty
		// entries make it an upper bound.
		options = new ArrayList<>(answerOptionsAsList.size() + 1);
		for (String a : answerOptionsAsList) {
			addAnswerView(a);
		}
		// Added last so that options.size() - 1 is the index of the other option, which confirm
		// and initDoneTask both rely on.
		options.add((TextView) rootView.findViewById(R.id.answer_other));
		// A single editor-action subscription on the "other" field.
		RxTextView.editorActions(otherAnswerET)
			.filter(actionId -> actionId == EditorInfo.IME_ACTION_DONE)
			.subscribe(actionId -> confirm(), Throwable::printStackTrace);
	}

	private void addAnswerView(String answer) {
		// Null or empty options get no view; getAnswerOptionAt skips the same entries, so view
		// indexes still line up with the raw list.
		if (answer == null || answer.isEmpty()) return;
		TextView newAnswerTV = makeNewAnswerView(answer);
		addAnswerViewToLayoutAndViewList(newAnswerTV);
	}

	private TextView makeNewAnswerView(String answer) {
		TextView newAnswerTV = new TextView(new ContextThemeWrapper(getContext(), R.style.MultipleTextView), null, R.style.MultipleTextView);
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
		// A style passed to a view constructor does not supply layout_ attributes, so the bottom
		// margin is read from the style by hand. It falls back to 0 when the style has none, and
		// the TypedArray is recycled right after reading.
		TypedArray typedArray = getContext().obtainStyledAttributes(R.style.MultipleTextView, new int[] {android.R.attr.layout_marginBottom});
		int marginValue = typedArray.getDimensionPixelSize(0, 0);
		typedArray.recycle();

		params.bottomMargin = marginValue;
		newAnswerTV.setLayoutParams(params);
		newAnswerTV.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.yes_option_bg_selector));
		newAnswerTV.setText(formatAnswerOption(answer));
		return newAnswerTV;
	}

	private void addAnswerViewToLayoutAndViewList(TextView newAnswerTV) {
		// Inserting at the last child's position keeps that child at the end, so new options
		// appear in list order above it.
		int otherAnswerIndex = answersLayout.getChildCount() - 1;
		answersLayout.addView(newAnswerTV, otherAnswerIndex);
		options.add(newAnswerTV);
	}

	private String formatAnswerOption(String answer) {
		// The resource string is a format pattern; initDoneTask compares stored answers against
		// this same formatted text, so both sides must go through this method.
		return String.format(getString(R.string.multiple_answer), answer);
	}

	@Override
	protected void initDoneTask() {
		boolean foundActivatedBeforeOther = false;
		// Stops before the last entry, the other option, which is handled after the loop.
		for (int i = 0; i < options.size() -1; i++) {
			TextView option = options.get(i);
			// Compares the formatted stored answer with each option's text; with options A and B
			// and stored answer B, only the second view is activated.
			boolean answerHasOption = Objects.equals(formatAnswerOption(bean.getAnswer()), option.getText().toString());
			option.setActivated(answerHasOption);
			option.setEnabled(false);
			if (answerHasOption) {
				foundActivatedBeforeOther = true;
			}
		}
		// No listed option matched, so the stored answer was free text: the other option is
		// activated and its field shows the raw answer.
		if (!foundActivatedBeforeOther) {
			TextView other = options.get(options.size() - 1);
			other.setActivated(true);
			other.setEnabled(false);
			otherAnswerET.setText(bean.getAnswer());
		}
		otherAnswerET.setEnabled(false);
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

	private void deselectAll() {
		for (TextView option : options) {
			option.setActivated(false);
		}
		closeKeyboard();
		answerChosen = NO_ANSWER_CHOSEN_IND;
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
		String answer;
		if (answerChosen == NO_ANSWER_CHOSEN_IND) {
			return;
		}
		// The last index is the other option, whose text comes from the edit field and must not be
		// empty.
		if (answerChosen == options.size() - 1) {
			answer = otherAnswerET.getText().toString();
			if (answer == null || answer.isEmpty()) {
				showEmptyOtherAnswerSelectedError();
				return;
			}
		} else {
			// Maps the view index to the raw option list, skipping null or empty entries.
			answer = getAnswerOptionAt(answerChosen);
		}
		bean.setAnswer(answer);
		completeTask();
	}

	private String getAnswerOptionAt(int viewIndex) {
		// Starts at -1 and is pre-incremented only for non-empty entries, so with options A,
		// empty, B, a view index of 1 returns B.
		int i = -1;
		for (String a : bean.getAnswerOptionsAsList()) {
			if (a != null && !a.isEmpty() && ++i == viewIndex) return a;
		}
		return null;
	}

	private void showEmptyOtherAnswerSelectedError() {
		Toast.makeText(getContext(), R.string.multiple_question_empty_other_error_user_message, Toast.LENGTH_SHORT).show();
	}

}

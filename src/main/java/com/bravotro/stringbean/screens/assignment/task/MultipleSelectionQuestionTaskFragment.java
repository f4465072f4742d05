/*
 * Builds one tappable TextView per non-empty answer option read from bean and inserts each above
 * the layout's free-text "other" row. The options list holds those views in order with the "other"
 * view appended last, and optionAnswers holds the matching answer strings at the same indexes, so
 * any index below options.size() - 1 maps straight to an answer string. Tapping an option
 * activates it and records its index in answerChosen. confirm turns that index, or the typed text
 * for "other", into bean's answer and calls completeTask. For a task that is already done,
 * initDoneTask shows the stored answer with every control disabled.
 */
package com.bravotro.stringbean.screens.assignment.task;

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

/**
 * Multiple-choice task screen: one view per non-empty answer option, plus a trailing free-text
 * "other" option that is always last in options. One option is chosen at a time.
 */
public class MultipleSelectionQuestionTaskFragment extends AssignmentTaskIndividualFragment {

	/**
	 * Returned by getBackstackMessage.
	 */
	private static final String TAG = "MultipleSelectionQuestionTaskFragment";

	public static AssignmentTaskIndividualFragment newInstance(long taskId) {
		MultipleSelectionQuestionTaskFragment fragment = new MultipleSelectionQuestionTaskFragment();
		initFragmentWithArgs(fragment, taskId);
		return fragment;
	}

	@BindView(R.id.answers_layout)
	LinearLayout answersLayout;
	@BindView(R.id.answer_other_text)
	EditText otherAnswerET;
	@BindView(R.id.confirm)
	View confirmButton;
	/**
	 * options always has exactly one more element than optionAnswers, because addAnswerView adds
	 * to both lists or to neither, and initAnswers then appends only the "other" view.
	 */
	private List<TextView> options;
	private List<String> optionAnswers;

	/**
	 * answerChosen is an index into options; -1 means nothing is chosen, and it is also what
	 * options.indexOf returns for a view that is not in the list.
	 */
	private static final int NO_ANSWER_CHOSEN_IND = -1;
	private int answerChosen = NO_ANSWER_CHOSEN_IND;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_question_multiple, container, false);
		ButterKnife.bind(this, rootView);
		initBean();
		// initAnswers reads the option strings from bean, so it runs after initBean.
		initAnswers(rootView);
		// ADJUST_PAN pans the window instead of resizing it, so the focused "other" field stays
		// visible above the soft keyboard.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Pressing the keyboard's Done key in the "other" field confirms just like the confirm
		// button; errors from the stream are only printed.
		RxTextView.editorActions(otherAnswerET)
			.filter(actionId -> actionId == EditorInfo.IME_ACTION_DONE)
			.subscribe(actionId -> confirm(), Throwable::printStackTrace);
		return rootView;
	}

	private void initAnswers(View rootView) {
		final List<String> answerOptionsAsList = bean.getAnswerOptionsAsList();
		// The extra slot is for the "other" view appended after the loop.
		options = new ArrayList<>(answerOptionsAsList.size() + 1);
		optionAnswers = new ArrayList<>(answerOptionsAsList.size());
		for (String a : answerOptionsAsList) {
			addAnswerView(a);
		}
		// Appended after the generated views, so it takes the last index; with three non-empty
		// options it sits at index 3.
		options.add((TextView) rootView.findViewById(R.id.answer_other));
	}

	private void addAnswerView(String answer) {
		// Skipping null or empty options in both lists keeps the indexes aligned; ["A", "", "B"]
		// gives options [A, B, other] and optionAnswers [A, B].
		if (answer == null || answer.isEmpty()) return;
		TextView newAnswerTV = makeNewAnswerView(answer);
		newAnswerTV.setOnClickListener(v -> optionSelected((TextView) v));
		// Inserts before the layout's "other" row, which stays at the bottom.
		answersLayout.addView(newAnswerTV, answersLayout.getChildCount() - 1);
		options.add(newAnswerTV);
		optionAnswers.add(answer);
	}

	private TextView makeNewAnswerView(String answer) {
		TextView newAnswerTV = new TextView(new ContextThemeWrapper(getContext(), R.style.MultipleTextView), null, R.style.MultipleTextView);
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
		// A layout margin set in a style is not applied to a view created in code, so
		// layout_marginBottom is read from the style and copied onto the params by hand; it
		// defaults to 0 when the style lacks it.
		TypedArray typedArray = getContext().obtainStyledAttributes(R.style.MultipleTextView, new int[] {android.R.attr.layout_marginBottom});
		params.bottomMargin = typedArray.getDimensionPixelSize(0, 0);
		typedArray.recycle();
		newAnswerTV.setLayoutParams(params);
		newAnswerTV.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.yes_option_bg_selector));
		newAnswerTV.setText(formatAnswerOption(answer));
		return newAnswerTV;
	}

	private String formatAnswerOption(String answer) {
		// The multiple_answer string resource is the format pattern, and the option text is its
		// only argument.
		return String.format(getString(R.string.multiple_answer), answer);
	}

	@Override
	protected void initDoneTask() {
		// Stays false when the stored answer matches none of the fixed options; the answer is then
		// treated as free text and shown under "other".
		boolean foundActivatedBeforeOther = false;
		// Stops before the last index because the "other" view has no entry in optionAnswers.
		for (int i = 0; i < options.size() - 1; i++) {
			TextView option = options.get(i);
			// A stored answer "B" with options [A, B] activates index 1. A stored answer "xyz"
			// matches nothing, so "other" is activated and shows "xyz".
			boolean answerHasOption = Objects.equals(bean.getAnswer(), optionAnswers.get(i));
			option.setActivated(answerHasOption);
			option.setEnabled(false);
			if (answerHasOption) {
				foundActivatedBeforeOther = true;
			}
		}
		TextView other = options.get(options.size() - 1);
		if (!foundActivatedBeforeOther) {
			other.setActivated(true);
			otherAnswerET.setText(bean.getAnswer());
		}
		other.setEnabled(false);
		otherAnswerET.setEnabled(false);
		// A finished task cannot be confirmed again.
		confirmButton.setVisibility(View.GONE);
	}

	/**
	 * Deselects everything first so that only one option is ever activated.
	 */
	public void optionSelected(TextView option) {
		deselectAll();
		option.setActivated(true);
		// answerChosen is set before requestFocus. If optionOtherTextFocus runs for that focus
		// change, it sees the last index already chosen and does not select again.
		answerChosen = options.indexOf(option);
		if (answerChosen == options.size() - 1) {
			otherAnswerET.requestFocus();
		}
	}

	/**
	 * Has the signature of a View.OnFocusChangeListener. The guard stops a repeat selection when
	 * "other" is already the chosen option.
	 */
	public void optionOtherTextFocus(View view, boolean hasFocus) {
		// Typing in the "other" field chooses the "other" option.
		if (hasFocus && answerChosen != options.size() - 1) {
			optionSelected(options.get(options.size() - 1));
		}
	}

	private void deselectAll() {
		for (TextView option : options) {
			option.setActivated(false);
		}
		// optionSelected sets answerChosen again right after this.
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
		// Nothing happens while no option is chosen.
		if (answerChosen == NO_ANSWER_CHOSEN_IND) {
			return;
		}
		// The last index is "other": the typed text becomes the answer; an empty one is refused.
		if (answerChosen == options.size() - 1) {
			answer = otherAnswerET.getText().toString();
			if (answer.trim().isEmpty()) {
				Toast.makeText(getContext(), R.string.multiple_question_empty_other_error_user_message, Toast.LENGTH_SHORT).show();
				return;
			}
		} else {
			// Any index below the last one has an entry in optionAnswers; answerChosen 1 returns
			// optionAnswers.get(1).
			answer = optionAnswers.get(answerChosen);
		}
		// The answer is stored on bean before completeTask runs.
		bean.setAnswer(answer);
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

/*
 * Shows a free-text question, reads the typed answer and finishes the task once the answer is
 * non-empty. After inflation the views are bound, and then initBean runs before initKeyboard,
 * which reads the bean's input type. Confirmation can come from the confirm button, from the
 * keyboard's done action or from the listener handed to the base class. All three go through
 * confirm.
 */
package com.bravotro.stringbean.screens.assignment.task;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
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

public class OpenQuestionTaskFragment extends AssignmentTaskIndividualFragment {
  /**
   * Also returned as the back-stack message.
   */
  private static final String TAG = "OpenQuestionTaskFragment";

  @BindView(R.id.answer)
  EditText answerET;

  @BindView(R.id.confirm)
  View confirmButton;


  /**
   * Creates the fragment and stores the bean id as its arguments through initFragmentWithArgs.
   */
  public static AssignmentTaskIndividualFragment newInstance(long beanId) {
    AssignmentTaskIndividualFragment openQuestionFragment = new OpenQuestionTaskFragment();
    initFragmentWithArgs(openQuestionFragment, beanId);
    return openQuestionFragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_question_open, container, false);
    // Binding must come before initKeyboard, which dereferences answerET.
    ButterKnife.bind(this, view);

    initBean();
    initKeyboard();
    return view;
  }

  private void initKeyboard() {
    // The number class is mapped to the phone class. Any other value is passed to the EditText
    // unchanged as a raw input type.
    if (bean.getInputType() == InputType.TYPE_CLASS_NUMBER) {
      answerET.setRawInputType(InputType.TYPE_CLASS_PHONE);
    } else {
      answerET.setRawInputType(bean.getInputType());
    }
    // Pan mode shifts the window instead of resizing it when the keyboard opens.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    // The IME "done" action is what the editorActions filter below listens for. Changing one
    // without the other stops the keyboard from confirming.
    answerET.setImeOptions(EditorInfo.IME_ACTION_DONE);

    // Each done action from the keyboard calls confirm. Errors in the stream are only printed,
    // which leaves the button as the way to confirm.
    RxTextView.editorActions(answerET)
        .filter(integer -> integer == EditorInfo.IME_ACTION_DONE)
        .subscribe(integer -> {
          confirm();
        }, Throwable::printStackTrace);
  }

  @Override protected View getConfirmButtonView() {
    return confirmButton;
  }

  @Override protected View.OnClickListener getConfirmButtonOnClickListener() {
    // Routes the base class's confirm listener into the same validation path as the button.
    return v ->confirm();
  }

  @OnClick(R.id.confirm)
  public void confirm() {
    // Only a zero-length answer shows the error toast; an answer of "  " is not empty and is
    // stored as typed.
    String answer = answerET.getText().toString();
    if (answer == null || answer.isEmpty()) {
      showEmptyAnswerError();
    } else {
      // The answer is stored on the bean before completeTask runs.
      bean.setAnswer(answer);
      completeTask();
    }
  }

  private void showEmptyAnswerError() {
    Toast.makeText(getContext(), R.string.open_question_empty_answer_error_user_message, Toast.LENGTH_SHORT).show();
  }

  @Override protected void initDoneTask() {
    // For an already done task, the saved answer is put back into the field.
    answerET.setText(bean.getAnswer());
  }

  @Override public String getBackstackMessage() {
    return TAG;
  }

  @Override public int getMenuResource() {
    return 0;
  }

  @Override public boolean isDrawerIconDisplayed() {
    return false;
  }
}

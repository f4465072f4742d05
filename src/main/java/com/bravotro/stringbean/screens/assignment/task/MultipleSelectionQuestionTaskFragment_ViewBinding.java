/*
 * Looks up the multiple-selection fragment's views in the inflated layout, stores them in the
 * fragment's fields, and routes focus and click events on them to the fragment's methods. The
 * constructor does all of the wiring at once. unbind reverses it by clearing both the fragment
 * fields and the listeners, and it may run only once per binding.
 */
package com.bravotro.stringbean.screens.assignment.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class MultipleSelectionQuestionTaskFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the listeners can reach the fragment; unbind sets it to null, which marks
   * the binding as cleared.
   */
  private MultipleSelectionQuestionTaskFragment target;

  /**
   * Kept only so unbind can detach the focus listener from the other-answer text field.
   */
  private View otherAnswerTextView;

  private View confirmView;

  private View answerOtherView;

  @UiThread
  public MultipleSelectionQuestionTaskFragment_ViewBinding(MultipleSelectionQuestionTaskFragment target,
      View source) {
    this.target = target;

    View view;
    target.answersLayout = Utils.findRequiredViewAsType(source, R.id.answers_layout, "field 'answersLayout'", LinearLayout.class);
    // A required lookup throws if the id is absent from the layout, naming the field and method
    // from the description string.
    view = Utils.findRequiredView(source, R.id.answer_other_text, "field 'otherAnswerET' and method 'optionOtherTextFocus'");
    target.otherAnswerET = Utils.castView(view, R.id.answer_other_text, "field 'otherAnswerET'", EditText.class);
    otherAnswerTextView = view;
    // Focus changes on the other-answer text are forwarded with the view and the gained/lost flag
    // unchanged.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.optionOtherTextFocus(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'confirm'");
    target.confirmButton = view;
    confirmView = view;
    // The debouncing listener ignores repeat clicks in quick succession, so a fast double tap
    // calls confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    // This view has no fragment field; it is only wired to optionSelected, and the clicked view is
    // cast to TextView before the call.
    view = Utils.findRequiredView(source, R.id.answer_other, "method 'optionSelected'");
    answerOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.optionSelected(Utils.castParam(p0, "doClick", 0, "optionSelected", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultipleSelectionQuestionTaskFragment target = this.target;
    // A second unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answersLayout = null;
    target.otherAnswerET = null;
    target.confirmButton = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the fragment.
    otherAnswerTextView.setOnFocusChangeListener(null);
    otherAnswerTextView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    answerOtherView.setOnClickListener(null);
    answerOtherView = null;
  }
}

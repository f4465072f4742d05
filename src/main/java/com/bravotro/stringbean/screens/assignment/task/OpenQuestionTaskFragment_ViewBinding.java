/*
 * Finds the open-question fragment's answer field and confirm view, assigns them to its fields and
 * sends confirm clicks to its confirm method. unbind undoes both steps and may be called only
 * once.
 */
package com.bravotro.stringbean.screens.assignment.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class OpenQuestionTaskFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the binding is already released.
   */
  private OpenQuestionTaskFragment target;

  private View confirmView;

  @UiThread
  public OpenQuestionTaskFragment_ViewBinding(OpenQuestionTaskFragment target, View source) {
    this.target = target;

    View view;
    target.answerET = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answerET'", EditText.class);
    // The confirm view is also kept locally, so unbind can remove its listener after the fragment
    // field is nulled.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'confirm'");
    target.confirmButton = view;
    confirmView = view;
    // Debounced, so rapid repeated taps call confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenQuestionTaskFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerET = null;
    target.confirmButton = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}

/*
 * Connects the fragment's bound fields to views in its inflated layout and routes clicks on the
 * confirm view to confirm, then undoes all of it in unbind.
 */
package com.bravotro.stringbean.screens.library.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class LibraryMultipleSelectionQuestionTaskFragment_ViewBinding implements Unbinder {
  private LibraryMultipleSelectionQuestionTaskFragment target;

  /**
   * Keeps the confirm view so unbind can detach its click listener after the target's field is
   * cleared.
   */
  private View view2131296427;

  @UiThread
  public LibraryMultipleSelectionQuestionTaskFragment_ViewBinding(
      final LibraryMultipleSelectionQuestionTaskFragment target, View source) {
    this.target = target;

    View view;
    target.answersLayout = Utils.findRequiredViewAsType(source, R.id.answers_layout, "field 'answersLayout'", LinearLayout.class);
    target.otherAnswerET = Utils.findRequiredViewAsType(source, R.id.answer_other_text, "field 'otherAnswerET'", EditText.class);
    // Required lookups fail with the quoted field description when the view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'confirm'");
    target.confirmButton = view;
    view2131296427 = view;
    // The debouncing listener drops repeat clicks delivered before the main thread resets it, so a
    // quick double tap calls confirm once.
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
    LibraryMultipleSelectionQuestionTaskFragment target = this.target;
    // A second unbind throws, since the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answersLayout = null;
    target.otherAnswerET = null;
    target.confirmButton = null;

    view2131296427.setOnClickListener(null);
    view2131296427 = null;
  }
}

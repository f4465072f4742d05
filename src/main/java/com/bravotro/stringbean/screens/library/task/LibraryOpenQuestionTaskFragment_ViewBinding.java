/*
 * Wires the answer field and confirm view of the open-question fragment and sends confirm clicks
 * through a debouncing listener; unbind clears the fields and the listener, and throws if called
 * twice.
 */
package com.bravotro.stringbean.screens.library.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class LibraryOpenQuestionTaskFragment_ViewBinding implements Unbinder {
  private LibraryOpenQuestionTaskFragment target;

  /**
   * Holds the confirm view so its listener can be removed after the target's field is nulled.
   */
  private View view2131296427;

  @UiThread
  public LibraryOpenQuestionTaskFragment_ViewBinding(
      final LibraryOpenQuestionTaskFragment target, View source) {
    this.target = target;

    View view;
    target.answerET = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answerET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'confirm'");
    target.confirmButton = view;
    view2131296427 = view;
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
    LibraryOpenQuestionTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails at the check above.
    this.target = null;

    target.answerET = null;
    target.confirmButton = null;

    view2131296427.setOnClickListener(null);
    view2131296427 = null;
  }
}

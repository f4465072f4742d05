/*
 * Binds LibraryYesNoQuestionTaskFragment's views. The constructor finds the confirm view and the
 * yes and no TextViews in the given root and assigns them to the fragment's fields. It also routes
 * confirm clicks through a debouncing listener to confirm(). unbind clears those fields and the
 * listener and may run only once.
 */
package com.bravotro.stringbean.screens.library.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class LibraryYesNoQuestionTaskFragment_ViewBinding implements Unbinder {
  private LibraryYesNoQuestionTaskFragment target;

  private View view2131296427;

  @UiThread
  public LibraryYesNoQuestionTaskFragment_ViewBinding(final LibraryYesNoQuestionTaskFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'confirm'");
    target.confirmButton = view;
    // Kept so unbind can remove the click listener.
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    // Array order yes then no matches OPTION_YES and OPTION_NO.
    target.options = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.yes, "field 'options'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.no, "field 'options'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryYesNoQuestionTaskFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmButton = null;
    target.options = null;

    view2131296427.setOnClickListener(null);
    view2131296427 = null;
  }
}

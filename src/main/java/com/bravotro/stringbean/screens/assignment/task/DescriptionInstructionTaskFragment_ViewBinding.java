/*
 * Connects the views of a DescriptionInstructionTaskFragment. It finds the title text view and the
 * confirm view in the source view, stores them in the fragment's fields, and sends clicks on
 * confirm to the fragment's confirm(). The confirm view is also kept in view7f0900ab so unbind can
 * detach its listener. unbind nulls those fields and may run only once.
 */
package com.bravotro.stringbean.screens.assignment.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class DescriptionInstructionTaskFragment_ViewBinding implements Unbinder {
  private DescriptionInstructionTaskFragment target;

  private View view7f0900ab;

  @UiThread
  public DescriptionInstructionTaskFragment_ViewBinding(final DescriptionInstructionTaskFragment target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'confirm'");
    target.confirmButton = view;
    view7f0900ab = view;
    // DebouncingOnClickListener ignores further clicks until the main thread posts its reset, so a
    // quick double tap calls confirm() once.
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
    DescriptionInstructionTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.confirmButton = null;

    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
  }
}

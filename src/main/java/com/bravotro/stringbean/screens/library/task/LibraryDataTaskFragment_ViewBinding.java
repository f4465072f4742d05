/*
 * Fills the fragment's @BindView fields from a view hierarchy and routes taps on the confirm view
 * to confirm(). unbind clears those fields and the click listener again, and it can be called once
 * per binding.
 */
package com.bravotro.stringbean.screens.library.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class LibraryDataTaskFragment_ViewBinding implements Unbinder {
  private LibraryDataTaskFragment target;

  /**
   * Keeps the confirm view after target fields are cleared, so unbind can still remove its click
   * listener.
   */
  private View view7f0900ab;

  @UiThread
  public LibraryDataTaskFragment_ViewBinding(final LibraryDataTaskFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has the wrong type.
    target.answerET = Utils.findRequiredViewAsType(source, R.id.data_answer_edit_text, "field 'answerET'", EditText.class);
    target.thresholdUnderline = Utils.findRequiredViewAsType(source, R.id.data_alert_text, "field 'thresholdUnderline'", TextView.class);
    target.unitTV = Utils.findRequiredViewAsType(source, R.id.databean_unit_text_view, "field 'unitTV'", TextView.class);
    target.thresholdTV = Utils.findRequiredViewAsType(source, R.id.databean_treshold_text_view, "field 'thresholdTV'", TextView.class);
    target.thresholdAlert = Utils.findRequiredViewAsType(source, R.id.databean_begin_threshold, "field 'thresholdAlert'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'confirm'");
    target.confirmButton = view;
    view7f0900ab = view;
    // The debouncing listener ignores taps that follow too closely on one just handled, so a quick
    // double tap calls confirm() once.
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
    LibraryDataTaskFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerET = null;
    target.thresholdUnderline = null;
    target.unitTV = null;
    target.thresholdTV = null;
    target.thresholdAlert = null;
    target.confirmButton = null;

    // Detaching the listener removes the click listener's reference to the target fragment.
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
  }
}

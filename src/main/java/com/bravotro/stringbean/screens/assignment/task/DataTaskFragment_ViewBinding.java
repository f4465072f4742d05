/*
 * Wires DataTaskFragment's view fields and its confirm click to views found by id in the given
 * root, and unbind undoes both. findRequiredViewAsType fails at once if a view is missing or has
 * the wrong type.
 */
package com.bravotro.stringbean.screens.assignment.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class DataTaskFragment_ViewBinding implements Unbinder {
  private DataTaskFragment target;

  /**
   * Keeps the confirm view so that unbind can remove its listener after the fragment's field is
   * cleared.
   */
  private View view2131296427;

  @UiThread
  public DataTaskFragment_ViewBinding(final DataTaskFragment target, View source) {
    this.target = target;

    View view;
    target.answerET = Utils.findRequiredViewAsType(source, R.id.data_answer_edit_text, "field 'answerET'", EditText.class);
    target.thresholdUnderline = Utils.findRequiredViewAsType(source, R.id.data_alert_text, "field 'thresholdUnderline'", TextView.class);
    target.unitTV = Utils.findRequiredViewAsType(source, R.id.databean_unit_text_view, "field 'unitTV'", TextView.class);
    target.thresholdTV = Utils.findRequiredViewAsType(source, R.id.databean_treshold_text_view, "field 'thresholdTV'", TextView.class);
    target.thresholdAlert = Utils.findRequiredViewAsType(source, R.id.databean_begin_threshold, "field 'thresholdAlert'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'confirm'");
    target.confirmButton = view;
    view2131296427 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls confirm once.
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
    DataTaskFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerET = null;
    target.thresholdUnderline = null;
    target.unitTV = null;
    target.thresholdTV = null;
    target.thresholdAlert = null;
    target.confirmButton = null;

    view2131296427.setOnClickListener(null);
    view2131296427 = null;
  }
}

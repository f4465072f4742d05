/*
 * Binds AssignmentScreenFragment's toolbar, secondary title and line-drawing recycler view by id,
 * and wires the start button to onStartClicked. unbind() clears those fields and the listener. The
 * binding keeps the target and the button so they can be released, and a second unbind throws
 * since the target is already null.
 */
package com.bravotro.stringbean.screens.assignment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.views.RecyclerViewWithLine;

public class AssignmentScreenFragment_ViewBinding implements Unbinder {
  private AssignmentScreenFragment target;

  private View view2131296785;

  @UiThread
  public AssignmentScreenFragment_ViewBinding(final AssignmentScreenFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.secondaryTitle = Utils.findRequiredViewAsType(source, R.id.secondary_title_text_view, "field 'secondaryTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerViewWithLine.class);
    // findRequiredView throws if the id is missing, and the quoted text names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.start_sequential_sb_fab, "method 'onStartClicked'");
    view2131296785 = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // starts the flow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssignmentScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.secondaryTitle = null;
    target.recyclerView = null;

    view2131296785.setOnClickListener(null);
    view2131296785 = null;
  }
}

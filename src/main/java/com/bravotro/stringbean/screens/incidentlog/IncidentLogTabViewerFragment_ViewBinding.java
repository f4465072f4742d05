/*
 * Connects the tab viewer fragment to its layout. The constructor puts the toolbar into the
 * fragment's field and wires the add button to onAddFABClicked through a debouncing click
 * listener. unbind drops these references and removes that listener.
 */
package com.bravotro.stringbean.screens.incidentlog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class IncidentLogTabViewerFragment_ViewBinding implements Unbinder {
  private IncidentLogTabViewerFragment target;

  /**
   * Keeps the add button view so unbind can detach its click listener.
   */
  private View view2131296279;

  @UiThread
  public IncidentLogTabViewerFragment_ViewBinding(final IncidentLogTabViewerFragment target,
      View source) {
    this.target = target;

    View view;
    // The required lookup throws if the view is missing, naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.add_fab, "method 'onAddFABClicked'");
    view2131296279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddFABClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncidentLogTabViewerFragment target = this.target;
    // A second unbind throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    view2131296279.setOnClickListener(null);
    view2131296279 = null;
  }
}

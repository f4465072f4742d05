/*
 * Binds the fragment's recyclerView field to the RecyclerView with the generic recycler id inside
 * the given view, and unbind nulls it so the fragment no longer holds the view.
 */
package com.bravotro.stringbean.screens.incidentlog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class IncidentLogRecyclerFragment_ViewBinding implements Unbinder {
  private IncidentLogRecyclerFragment target;

  @UiThread
  public IncidentLogRecyclerFragment_ViewBinding(IncidentLogRecyclerFragment target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncidentLogRecyclerFragment target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

/*
 * Binds the fragment's recyclerView and toolbar fields to views found in the given view, and
 * unbind nulls both so the fragment no longer references its destroyed layout.
 */
package com.bravotro.stringbean.screens.issue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class AssigningToClientFragment_ViewBinding implements Unbinder {
  private AssigningToClientFragment target;

  @UiThread
  public AssigningToClientFragment_ViewBinding(AssigningToClientFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has the wrong type, so the layout must
    // hold both a RecyclerView and a Toolbar.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.assign_client_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssigningToClientFragment target = this.target;
    // Only one unbind is allowed; the second finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
  }
}

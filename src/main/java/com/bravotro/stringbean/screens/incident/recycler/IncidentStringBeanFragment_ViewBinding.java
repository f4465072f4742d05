/*
 * Binds the fragment's recyclerView field to the RecyclerViewWithLine found under the string-bean
 * recycler id in the given view. unbind nulls it again so the fragment drops the view reference.
 */
package com.bravotro.stringbean.screens.incident.recycler;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.views.RecyclerViewWithLine;

public class IncidentStringBeanFragment_ViewBinding implements Unbinder {
  private IncidentStringBeanFragment target;

  @UiThread
  public IncidentStringBeanFragment_ViewBinding(IncidentStringBeanFragment target, View source) {
    this.target = target;

    // Throws when the layout lacks this id or the view there is not a RecyclerViewWithLine.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.string_bean_recycler_view, "field 'recyclerView'", RecyclerViewWithLine.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncidentStringBeanFragment target = this.target;
    // target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

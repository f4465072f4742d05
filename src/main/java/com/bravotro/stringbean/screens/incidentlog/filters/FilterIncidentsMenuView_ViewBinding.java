/*
 * Binds the searchEditText field of a FilterIncidentsMenuView to the view with id search_edit_text
 * found under the given source, and clears that field again on unbind. The one-argument
 * constructor searches the target itself. A second unbind throws IllegalStateException, because
 * target is nulled on the first call.
 */
package com.bravotro.stringbean.screens.incidentlog.filters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class FilterIncidentsMenuView_ViewBinding implements Unbinder {
  private FilterIncidentsMenuView target;

  @UiThread
  public FilterIncidentsMenuView_ViewBinding(FilterIncidentsMenuView target) {
    this(target, target);
  }

  @UiThread
  public FilterIncidentsMenuView_ViewBinding(FilterIncidentsMenuView target, View source) {
    this.target = target;

    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterIncidentsMenuView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
  }
}

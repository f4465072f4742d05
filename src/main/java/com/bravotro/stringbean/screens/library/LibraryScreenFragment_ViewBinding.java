/*
 * Fills the library screen's three view fields from the inflated layout and clears them on unbind.
 * Each lookup fails at bind time if its id is missing or the view has another type, so the layout
 * and the field types must match.
 */
package com.bravotro.stringbean.screens.library;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.views.RecyclerViewWithLine;

public class LibraryScreenFragment_ViewBinding implements Unbinder {
  private LibraryScreenFragment target;

  @UiThread
  public LibraryScreenFragment_ViewBinding(LibraryScreenFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.secondaryTitle = Utils.findRequiredViewAsType(source, R.id.secondary_title_text_view, "field 'secondaryTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerViewWithLine.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryScreenFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.secondaryTitle = null;
    target.recyclerView = null;
  }
}

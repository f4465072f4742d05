/*
 * The one-argument constructor uses the view itself as the lookup source, which fits a custom view
 * that inflates its own children. unbind nulls the field and throws if it is called twice.
 */
package com.bravotro.stringbean.screens.library.libfragments.filters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

/**
 * Binds and clears searchEditText for FilterLibraryMenuView.
 */
public class FilterLibraryMenuView_ViewBinding implements Unbinder {
  private FilterLibraryMenuView target;

  @UiThread
  public FilterLibraryMenuView_ViewBinding(FilterLibraryMenuView target) {
    // target doubles as the root searched for the child id.
    this(target, target);
  }

  @UiThread
  public FilterLibraryMenuView_ViewBinding(FilterLibraryMenuView target, View source) {
    this.target = target;

    // Throws when the inflated layout has no search_edit_text or that view is not an EditText.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterLibraryMenuView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a repeated unbind throw.
    this.target = null;

    target.searchEditText = null;
  }
}

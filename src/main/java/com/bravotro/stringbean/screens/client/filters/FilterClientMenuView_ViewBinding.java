/*
 * Connects FilterClientMenuView to the children of its inflated layout: the constructors find the
 * search field and four other views by id and store them in the view's fields, and unbind sets
 * them back to null.
 */
package com.bravotro.stringbean.screens.client.filters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class FilterClientMenuView_ViewBinding implements Unbinder {
  private FilterClientMenuView target;

  @UiThread
  public FilterClientMenuView_ViewBinding(FilterClientMenuView target) {
    // Uses the view itself as the lookup source, which is how ButterKnife.bind(this) on a view
    // reaches its own children.
    this(target, target);
  }

  @UiThread
  public FilterClientMenuView_ViewBinding(FilterClientMenuView target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent; the search field must also be an EditText, while the
    // other four are taken as plain View.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    target.submittedStatusOptionView = Utils.findRequiredView(source, R.id.search_option_status_submitted, "field 'submittedStatusOptionView'");
    target.startedStatusOptionView = Utils.findRequiredView(source, R.id.search_option_status_started, "field 'startedStatusOptionView'");
    target.unstartedStatusOptionView = Utils.findRequiredView(source, R.id.search_option_status_unstarted, "field 'unstartedStatusOptionView'");
    target.backgroundCover = Utils.findRequiredView(source, R.id.background_cover, "field 'backgroundCover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterClientMenuView target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.submittedStatusOptionView = null;
    target.startedStatusOptionView = null;
    target.unstartedStatusOptionView = null;
    target.backgroundCover = null;
  }
}

/*
 * Binds and clears the five annotated fields of FilterUserMenuView. ButterKnife.bind in the view's
 * init calls the two-argument constructor, which finds each id under the given root and writes it
 * into the package-visible fields. The single-argument form treats the view as its own root.
 * unbind sets the fields back to null and may run only once.
 */
package com.bravotro.stringbean.screens.issue.filters.userfilter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class FilterUserMenuView_ViewBinding implements Unbinder {
  private FilterUserMenuView target;

  @UiThread
  public FilterUserMenuView_ViewBinding(FilterUserMenuView target) {
    this(target, target);
  }

  @UiThread
  public FilterUserMenuView_ViewBinding(FilterUserMenuView target, View view) {
    this.target = target;

    // findRequiredView throws if an id is absent under the root, so a layout missing any of these
    // ids fails while binding.
    target.searchEditText = Utils.findRequiredViewAsType(view, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    target.submittedStatusOptionView = Utils.findRequiredView(view, R.id.search_option_status_submitted, "field 'submittedStatusOptionView'");
    target.startedStatusOptionView = Utils.findRequiredView(view, R.id.search_option_status_started, "field 'startedStatusOptionView'");
    target.unstartedStatusOptionView = Utils.findRequiredView(view, R.id.search_option_status_unstarted, "field 'unstartedStatusOptionView'");
    target.backgroundCover = Utils.findRequiredView(view, R.id.background_cover, "field 'backgroundCover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterUserMenuView target = this.target;
    // Since target is nulled below, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.submittedStatusOptionView = null;
    target.startedStatusOptionView = null;
    target.unstartedStatusOptionView = null;
    target.backgroundCover = null;
  }
}

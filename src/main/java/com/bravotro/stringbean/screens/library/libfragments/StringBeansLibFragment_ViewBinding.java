/*
 * Assigns StringBeansLibFragment's recycler, progress bar and refresh layout from an inflated view
 * and clears them again on unbind; ButterKnife.bind in the fragment fills those fields through
 * this class.
 */
package com.bravotro.stringbean.screens.library.libfragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class StringBeansLibFragment_ViewBinding implements Unbinder {
  private StringBeansLibFragment target;

  @UiThread
  public StringBeansLibFragment_ViewBinding(StringBeansLibFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, naming
    // the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sb_lib_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.sb_lib_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_canned_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StringBeansLibFragment target = this.target;
    // Unbinding a second time throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.swipeRefreshLayout = null;
  }
}

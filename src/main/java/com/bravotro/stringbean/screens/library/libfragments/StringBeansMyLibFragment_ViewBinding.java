/*
 * Connects a StringBeansMyLibFragment to its inflated layout: the constructor looks up three views
 * by id and stores them in the fragment's fields, and unbind sets them back to null.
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

public class StringBeansMyLibFragment_ViewBinding implements Unbinder {
  private StringBeansMyLibFragment target;

  @UiThread
  public StringBeansMyLibFragment_ViewBinding(StringBeansMyLibFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so no
    // field is left null here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_lib_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_my_sb_lib, "field 'progressBar'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_mylib_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StringBeansMyLibFragment target = this.target;
    // unbind may run only once per binding; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.swipeRefreshLayout = null;
  }
}

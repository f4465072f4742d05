/*
 * Assigns the pager, tab strip and toolbar fields from the inflated layout and nulls them on
 * unbind. A lookup throws when its id is missing or the view type differs, and a second unbind
 * throws.
 */
package com.bravotro.stringbean.screens.library;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class StringBeansLibraryFragment_ViewBinding implements Unbinder {
  private StringBeansLibraryFragment target;

  @UiThread
  public StringBeansLibraryFragment_ViewBinding(StringBeansLibraryFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.library_view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sb_library_tabLayout, "field 'tabLayout'", TabLayout.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.lib_toolbar, "field 'actionbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StringBeansLibraryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any repeat call fail at the check above.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.actionbar = null;
  }
}

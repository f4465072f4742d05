/*
 * Binds MainActivity's views by id. The constructor puts the no-connectivity badge and the
 * navigation view into the activity's fields and wires the logout item to call logout(), and
 * unbind() reverses this. The binding keeps the target and the clicked view so unbind can release
 * them, and a second unbind throws because the target is already null.
 */
package com.bravotro.stringbean.screens;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131296614;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no root given, lookups start from the window's decor view, so the activity's content
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.noConnectivityTV = Utils.findRequiredViewAsType(source, R.id.no_connectivity_badge, "field 'noConnectivityTV'", TextView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.nav_logout, "method 'logout'");
    view2131296614 = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // calls logout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noConnectivityTV = null;
    target.navigationView = null;

    view2131296614.setOnClickListener(null);
    view2131296614 = null;
  }
}

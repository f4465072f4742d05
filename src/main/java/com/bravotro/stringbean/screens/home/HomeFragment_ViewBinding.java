/*
 * Binds HomeFragment's layout with ButterKnife. The constructor resolves required views by id into
 * the fragment's fields. It attaches debounced click listeners that call the fragment's tap
 * handlers with the tapped view. Five clickable views are kept in this object's fields, and three
 * of them have no field on the fragment. unbind clears the fragment's fields, removes the five
 * listeners and throws if called a second time.
 */
package com.bravotro.stringbean.screens.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view2131296565;

  private View view2131296393;

  private View view2131296846;

  private View view2131296847;

  private View view2131296689;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    View view;
    // The library and clients buttons are stored as plain Views, which is all HomeFragment.setUpUI
    // needs to hide them.
    view = Utils.findRequiredView(source, R.id.library_home_button, "field 'libHome' and method 'onStringBeanLibraryClicked'");
    target.libHome = view;
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStringBeanLibraryClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.client_home_button, "field 'clientHome' and method 'onMyClientsClicked'");
    target.clientHome = view;
    view2131296393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClientsClicked(p0);
      }
    });
    // These three views have no click handler, so only the fragment's fields refer to them.
    target.assignmentsBadge = Utils.findRequiredViewAsType(source, R.id.assignments_badge, "field 'assignmentsBadge'", TextView.class);
    target.incidentsBadge = Utils.findRequiredViewAsType(source, R.id.incidents_badge, "field 'incidentsBadge'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This view is bound only for its click, with no fragment field, so the view kept here is the
    // only reference unbind has.
    view = Utils.findRequiredView(source, R.id.view_assignments_relative_layout, "method 'onViewAssignmentsClick'");
    view2131296846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewAssignmentsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_incident_log_relative_layout, "method 'onViewIncidentLogClick'");
    view2131296847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewIncidentLogClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_incident_relative_layout, "method 'onReportIncidentClick'");
    view2131296689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportIncidentClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target is nulled before cleanup, so a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.libHome = null;
    target.clientHome = null;
    target.assignmentsBadge = null;
    target.incidentsBadge = null;
    target.toolbar = null;

    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
    view2131296846.setOnClickListener(null);
    view2131296846 = null;
    view2131296847.setOnClickListener(null);
    view2131296847 = null;
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
  }
}

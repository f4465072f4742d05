/*
 * Connects a FilterAssignmentsMenuView to its views: the constructor finds each required view
 * under a source view, stores it in the target's fields, and makes clicks on the three status
 * options call the target's matching handler methods. unbind reverses this by clearing the
 * target's fields and removing the listeners. It can run only once per binding, because it clears
 * the target reference first and throws if that reference is already gone.
 */
package com.bravotro.stringbean.screens.assignmentlog.filters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class FilterAssignmentsMenuView_ViewBinding implements Unbinder {
  private FilterAssignmentsMenuView target;

  /**
   * The binding keeps its own references to the three clickable views so that unbind can still
   * remove their listeners after the target's fields are nulled.
   */
  private View submittedStatusOption;

  private View startedStatusOption;

  private View unstartedStatusOption;

  @UiThread
  public FilterAssignmentsMenuView_ViewBinding(FilterAssignmentsMenuView target) {
    // The target serves as its own view root, so every lookup searches the target's children.
    this(target, target);
  }

  @UiThread
  public FilterAssignmentsMenuView_ViewBinding(final FilterAssignmentsMenuView target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent, and the quoted text names the field in that
    // failure message.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_option_status_submitted, "field 'submittedStatusOptionView' and method 'onSubmittedOptionClicked'");
    target.submittedStatusOptionView = view;
    submittedStatusOption = view;
    // The debouncing listener filters out repeated clicks that come in quick succession before it
    // forwards a click to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubmittedOptionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_option_status_started, "field 'startedStatusOptionView' and method 'onStartedOptionClicked'");
    target.startedStatusOptionView = view;
    startedStatusOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStartedOptionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_option_status_unstarted, "field 'unstartedStatusOptionView' and method 'onUnstartedOptionClicked'");
    target.unstartedStatusOptionView = view;
    unstartedStatusOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUnstartedOptionClicked();
      }
    });
    // The background cover gets no listener, so the binding keeps no reference of its own to it.
    target.backgroundCover = Utils.findRequiredView(source, R.id.background_cover, "field 'backgroundCover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterAssignmentsMenuView target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.submittedStatusOptionView = null;
    target.startedStatusOptionView = null;
    target.unstartedStatusOptionView = null;
    target.backgroundCover = null;

    // Removing each listener drops the anonymous listener's hold on the target.
    submittedStatusOption.setOnClickListener(null);
    submittedStatusOption = null;
    startedStatusOption.setOnClickListener(null);
    startedStatusOption = null;
    unstartedStatusOption.setOnClickListener(null);
    unstartedStatusOption = null;
  }
}

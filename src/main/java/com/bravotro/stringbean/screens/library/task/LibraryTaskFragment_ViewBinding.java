/*
 * The constructor receives the fragment and the root view that ButterKnife.bind passes from
 * onCreateView. Binding throws if the toolbar is missing or is not a Toolbar, or if either skip
 * button is missing.
 */
package com.bravotro.stringbean.screens.library.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

/**
 * Links the fragment's toolbar and skip click handlers to the inflated layout, and clears them
 * again in unbind.
 */
public class LibraryTaskFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so this field also shows whether the bindings were already cleared.
   */
  private LibraryTaskFragment target;

  /**
   * Kept so that unbind can detach the click listeners. The fragment has no fields for these two
   * buttons.
   */
  private View skipFloatingButton;
  private View skipSectionFloatingButton;

  @UiThread
  public LibraryTaskFragment_ViewBinding(final LibraryTaskFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // Only a click method is bound here. The description names it in the error thrown when the id
    // is absent.
    view = Utils.findRequiredView(source, R.id.skip_floating_button, "method 'onSkipClicked'");
    skipFloatingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_section_floating_button, "method 'onSkipSectionClicked'");
    skipSectionFloatingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipSectionClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryTaskFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Removing the listeners drops the anonymous classes that still capture the fragment.
    skipFloatingButton.setOnClickListener(null);
    skipFloatingButton = null;
    skipSectionFloatingButton.setOnClickListener(null);
    skipSectionFloatingButton = null;
  }
}

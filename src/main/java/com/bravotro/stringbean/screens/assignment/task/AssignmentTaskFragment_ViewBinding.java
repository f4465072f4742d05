/*
 * Copies views from an inflated layout into the fields of an AssignmentTaskFragment and wires
 * three buttons so that their clicks call methods on that fragment. The constructor does all the
 * lookups and sets all the listeners in one pass. unbind() reverses this: it clears the fragment's
 * view fields and detaches the listeners. It may run only once per binding, because a second call
 * throws.
 */
package com.bravotro.stringbean.screens.assignment.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class AssignmentTaskFragment_ViewBinding implements Unbinder {
  private AssignmentTaskFragment target;

  /**
   * The raw button views are kept here only so that unbind() can remove their listeners later.
   */
  private View hashtagButtonView;
  private View skipFloatingButton;
  private View skipSectionFloatingButton;

  @UiThread
  public AssignmentTaskFragment_ViewBinding(final AssignmentTaskFragment target, View source) {
    this.target = target;

    // Each lookup finds the id inside source and casts it to the given class. The quoted
    // description is used in the error raised when the view is absent or has another type.
    target.parentContainer =
        Utils.findRequiredViewAsType(source, R.id.parent_container, "field 'parentContainer'",
            LinearLayout.class);
    target.subTitleLinearLayout =
        Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitleLinearLayout'",
            LinearLayout.class);
    target.secondaryTitleTextview =
        Utils.findRequiredViewAsType(source, R.id.secondary_title_text_view, "field 'secondaryTitleTextview'",
            TextView.class);
    target.assignmentContainer =
        Utils.findRequiredViewAsType(source, R.id.assignment_container, "field 'assignmentContainer'",
            FrameLayout.class);
    target.expandViewBtn =
        Utils.findRequiredViewAsType(source, R.id.expand_view_btn, "field 'expandViewBtn'",
            ImageButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);
    target.skipReasonCard = Utils.findRequiredView(source, R.id.skip_reason, "field 'skipReasonCard'");
    target.skipReasonText = Utils.findRequiredViewAsType(source, R.id.skip_reason_text, "field 'skipReasonText'", TextView.class);
    View view;
    // The hashtag button is both a field and a click target, so it is found once, cast for the
    // field, and kept uncast for unbind().
    view = Utils.findRequiredView(source, R.id.hashtag_button, "field 'hashtagButton' and method 'openHashtags'");
    target.hashtagButton = Utils.castView(view, R.id.hashtag_button, "field 'hashtagButton'", ImageView.class);
    hashtagButtonView = view;
    // The debouncing listener ignores rapid repeat taps, so openHashtags is not fired twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.openHashtags();
      }
    });
    // The two skip buttons get only click listeners; the fragment holds no field for them.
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
    AssignmentTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind() call fail the null check
    // above.
    this.target = null;

    target.parentContainer = null;
    target.subTitleLinearLayout = null;
    target.secondaryTitleTextview = null;
    target.assignmentContainer = null;
    target.expandViewBtn = null;
    target.toolbar = null;
    target.skipReasonCard = null;
    target.skipReasonText = null;
    target.hashtagButton = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so the views
    // no longer keep it reachable.
    hashtagButtonView.setOnClickListener(null);
    hashtagButtonView = null;
    skipFloatingButton.setOnClickListener(null);
    skipFloatingButton = null;
    skipSectionFloatingButton.setOnClickListener(null);
    skipSectionFloatingButton = null;
  }
}

/*
 * Binds the camera screen's views to fields of an IncidentCameraFragment and routes button clicks
 * to its methods, using ButterKnife helpers. The constructor looks up each view in the given root,
 * assigns it to the target's field, and attaches click listeners for the take, edit and cancel
 * buttons, keeping those three views in its own fields. unbind may run only once; it nulls the
 * target's fields and detaches the listeners set here.
 */
package com.bravotro.stringbean.screens.incident.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class IncidentCameraFragment_ViewBinding implements Unbinder {
  private IncidentCameraFragment target;

  private View view2131296802;

  private View view2131296475;

  private View view2131296359;

  /**
   * Must run on the UI thread since it touches views; every lookup is required, so a layout
   * missing any of these ids fails here instead of leaving a null field.
   */
  @UiThread
  public IncidentCameraFragment_ViewBinding(final IncidentCameraFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.take_picture_btn, "field 'takePicBtn' and method 'takePic'");
    target.takePicBtn = Utils.castView(view, R.id.take_picture_btn, "field 'takePicBtn'", ImageView.class);
    // Kept only so unbind can remove this listener later.
    view2131296802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePic();
      }
    });
    target.editPicButtonsLayout = Utils.findRequiredViewAsType(source, R.id.edit_pic_buttons_layout, "field 'editPicButtonsLayout'", LinearLayout.class);
    target.approvePicBtn = Utils.findRequiredViewAsType(source, R.id.approve_pic_btn, "field 'approvePicBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edit_pic_btn, "field 'editPicBtn' and method 'enterEditPicMode'");
    target.editPicBtn = Utils.castView(view, R.id.edit_pic_btn, "field 'editPicBtn'", ImageView.class);
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterEditPicMode();
      }
    });
    target.flashToggle = Utils.findRequiredViewAsType(source, R.id.flash_toggle_incident, "field 'flashToggle'", ImageView.class);
    // The cancel button is bound to a method but not to a field, so only its view is stored.
    view = Utils.findRequiredView(source, R.id.cancel_pic_btn, "method 'cancelPicTaking'");
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelPicTaking();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncidentCameraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so a repeated call hits the exception above.
    this.target = null;

    target.takePicBtn = null;
    target.editPicButtonsLayout = null;
    target.approvePicBtn = null;
    target.editPicBtn = null;
    target.flashToggle = null;

    // Removing the listeners stops these views from keeping references to the unbound fragment
    // through the anonymous listeners.
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
  }
}

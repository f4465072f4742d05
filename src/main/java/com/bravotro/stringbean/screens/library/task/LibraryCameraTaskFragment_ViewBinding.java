/*
 * Connects LibraryCameraTaskFragment's annotated fields and click methods to its layout for
 * ButterKnife. The constructor finds each required view and stores it in the fragment. For the
 * shutter, add and approve buttons, it installs a debouncing click listener that calls takePic,
 * changeToTakePicMode or approvePics. Those three clickable views are also kept here so unbind can
 * remove their listeners as well as clear every field.
 */
package com.bravotro.stringbean.screens.library.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

public class LibraryCameraTaskFragment_ViewBinding implements Unbinder {
  private LibraryCameraTaskFragment target;

  /**
   * Shutter button, kept so its listener can be removed on unbind.
   */
  private View view2131296802;

  /**
   * Add-picture button, kept for the same reason.
   */
  private View view2131296282;

  /**
   * Approve button, kept for the same reason.
   */
  private View view2131296294;

  @UiThread
  public LibraryCameraTaskFragment_ViewBinding(final LibraryCameraTaskFragment target,
      View source) {
    this.target = target;

    View view;
    // Found as a plain View first so the same instance can be cast into the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.take_picture_btn, "field 'picBtn' and method 'takePic'");
    target.picBtn = Utils.castView(view, R.id.take_picture_btn, "field 'picBtn'", ImageView.class);
    view2131296802 = view;
    // The debouncing listener drops a second click that arrives right after the first, so a double
    // tap does not shoot twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePic();
      }
    });
    target.previewBtnsLayout = Utils.findRequiredViewAsType(source, R.id.preview_mode_buttons_layout, "field 'previewBtnsLayout'", LinearLayout.class);
    target.selectedPicLargePreviewView = Utils.findRequiredViewAsType(source, R.id.selected_pic_preview, "field 'selectedPicLargePreviewView'", ImageView.class);
    target.picsRecycler = Utils.findRequiredViewAsType(source, R.id.taken_pics_preview, "field 'picsRecycler'", RecyclerView.class);
    target.previewCameraContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'previewCameraContainer'", FrameLayout.class);
    target.flashToggle = Utils.findRequiredViewAsType(source, R.id.flash_toggle_task, "field 'flashToggle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_pic_btn, "field 'addImageView' and method 'changeToTakePicMode'");
    target.addImageView = view;
    view2131296282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeToTakePicMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.approve_pics_btn, "field 'approveBtnView' and method 'approvePics'");
    target.approveBtnView = view;
    view2131296294 = view;
    // Same debouncing here, so a quick double tap does not run approvePics twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.approvePics();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryCameraTaskFragment target = this.target;
    // Calling unbind a second time throws rather than running on fields that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picBtn = null;
    target.previewBtnsLayout = null;
    target.selectedPicLargePreviewView = null;
    target.picsRecycler = null;
    target.previewCameraContainer = null;
    target.flashToggle = null;
    target.addImageView = null;
    target.approveBtnView = null;

    // Listeners are cleared so these views no longer call into the fragment after unbind.
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
    view2131296282.setOnClickListener(null);
    view2131296282 = null;
    view2131296294.setOnClickListener(null);
    view2131296294 = null;
  }
}

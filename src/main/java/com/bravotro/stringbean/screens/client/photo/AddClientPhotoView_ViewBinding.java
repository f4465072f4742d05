/*
 * Wires an AddClientPhotoView to its layout with ButterKnife. The constructor looks up six
 * required child views by id and casts them into the target's fields. It attaches debounced click
 * listeners that forward taps on the confirm, upload, take-picture and redo views to the matching
 * target methods. Those four clickable views are also kept in this object's own fields so unbind
 * can detach their listeners. unbind nulls the target's fields and the kept views, and a second
 * call throws.
 */
package com.bravotro.stringbean.screens.client.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravotro.stringbean.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddClientPhotoView_ViewBinding implements Unbinder {
  private AddClientPhotoView target;

  private View view2131296429;

  private View view2131296837;

  private View view2131296802;

  private View view2131296684;

  @UiThread
  public AddClientPhotoView_ViewBinding(AddClientPhotoView target) {
    // The target is also the search root, so its child views must already exist when this runs.
    this(target, target);
  }

  @UiThread
  public AddClientPhotoView_ViewBinding(final AddClientPhotoView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the quoted field and method in the
    // message. The found view is then cast and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.confirm_text_view, "field 'confirmTextView' and method 'onConfirmTextViewClicked'");
    target.confirmTextView = Utils.castView(view, R.id.confirm_text_view, "field 'confirmTextView'", TextView.class);
    view2131296429 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap reaches
    // onConfirmTextViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmTextViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_picture_btn, "field 'uploadPictureBtn' and method 'onUploadPictureBtnClicked'");
    target.uploadPictureBtn = Utils.castView(view, R.id.upload_picture_btn, "field 'uploadPictureBtn'", ImageView.class);
    view2131296837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadPictureBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.take_picture_btn, "field 'takePictureBtn' and method 'onTakePictureBtnClicked'");
    target.takePictureBtn = Utils.castView(view, R.id.take_picture_btn, "field 'takePictureBtn'", ImageView.class);
    view2131296802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePictureBtnClicked();
      }
    });
    // The preview has no click handler, so it is not kept here and unbind only nulls it on the
    // target.
    target.picPreviewImageView = Utils.findRequiredViewAsType(source, R.id.pic_preview_image_view, "field 'picPreviewImageView'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.redo_pic_btn, "field 'redoPicBtn' and method 'onRedoPicBtnClicked'");
    target.redoPicBtn = Utils.castView(view, R.id.redo_pic_btn, "field 'redoPicBtn'", TextView.class);
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedoPicBtnClicked();
      }
    });
    target.instructionTextView = Utils.findRequiredViewAsType(source, R.id.instruction_text_view, "field 'instructionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddClientPhotoView target = this.target;
    // target is cleared before any cleanup, so a repeated call finds null and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmTextView = null;
    target.uploadPictureBtn = null;
    target.takePictureBtn = null;
    target.picPreviewImageView = null;
    target.redoPicBtn = null;
    target.instructionTextView = null;

    // Removing each listener drops the anonymous class, which holds the captured target.
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
    view2131296837.setOnClickListener(null);
    view2131296837 = null;
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
  }
}

/*
 * Builds the add-first-photo screen in code by inflating its layout into itself. It then switches
 * between a selection mode (gallery and camera buttons) and a preview mode (picture, redo and
 * confirm) by changing visibilities. Clicks go to the UserAction supplied through setUserAction,
 * and that action must be set before the first click. Confirm also passes the context. Results and
 * problems come back as calls on this view: previews switch the mode, and errors and cancellations
 * show short toasts.
 */
package com.bravotro.stringbean.screens.login.newaccount.photo.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.screens.login.newaccount.photo.AddFirstPhotoContracts;
import com.bravotro.stringbean.screens.login.newaccount.photo.AddFirstPhotoFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * The view of the first-photo step: choose a photo from the gallery or the camera, preview it,
 * then confirm it or choose again. Every button is handed to the user action.
 */
public class AddFirstPhotoView extends LinearLayout implements AddFirstPhotoContracts.View {

    private final TextView instructionTextView;
    private final View uploadPictureBtn;
    private final View takePictureBtn;
    private final CircleImageView picPreviewImageView;
    private final View redoPicBtn;
    private final View confirmTextView;
    /**
     * Not final because it arrives after construction. The click lambdas read it when they run,
     * not when they are created.
     */
    private AddFirstPhotoContracts.UserAction userAction;

    public AddFirstPhotoView(Context context, AddFirstPhotoFragment fragment) {
        super(context);
        // This LinearLayout is the root. inflate with attachToRoot true adds the layout's children
        // straight into it, so they stack vertically.
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_add_first_photo, this, true);
        instructionTextView = (TextView) findViewById(R.id.instruction_text_view);
        uploadPictureBtn = findViewById(R.id.upload_picture_btn);
        takePictureBtn = findViewById(R.id.take_picture_btn);
        picPreviewImageView = (CircleImageView) findViewById(R.id.pic_preview_image_view);
        redoPicBtn = findViewById(R.id.redo_pic_btn);
        confirmTextView = findViewById(R.id.confirm_text_view);
        uploadPictureBtn.setOnClickListener(v -> userAction.onUploadPhotoBtnClicked());
        takePictureBtn.setOnClickListener(v -> userAction.onCameraBtnClicked());
        confirmTextView.setOnClickListener(v -> userAction.onConfirmedClicked(getContext()));
        redoPicBtn.setOnClickListener(v -> userAction.onCancelPreviewPic());
    }

    @Override
    public void setUserAction(AddFirstPhotoContracts.UserAction userAction) {
        this.userAction = userAction;
    }

    @Override
    public void showSelectionMode() {
        instructionTextView.setText(R.string.add_first_photo_instruction);
        // The first value applies to the two selection buttons, and the second to the three
        // preview views. Here selection is VISIBLE and preview is GONE.
        setModeVisibility(VISIBLE, GONE);
    }

    @Override
    public void showPreviewMode() {
        instructionTextView.setText(R.string.add_first_photo_preview);
        setModeVisibility(GONE, VISIBLE);
    }

    /**
     * The instruction text is not hidden in either mode. Only its wording changes.
     */
    private void setModeVisibility(int selection, int preview) {
        uploadPictureBtn.setVisibility(selection);
        takePictureBtn.setVisibility(selection);
        picPreviewImageView.setVisibility(preview);
        redoPicBtn.setVisibility(preview);
        confirmTextView.setVisibility(preview);
    }

    @Override
    public void enableAllButtons(boolean enable) {
        // The four clickable views are covered. The preview image has no click handler, so it is
        // left alone.
        uploadPictureBtn.setEnabled(enable);
        takePictureBtn.setEnabled(enable);
        redoPicBtn.setEnabled(enable);
        confirmTextView.setEnabled(enable);
    }

    @Override
    public void showPreviewPhoto(Uri resultPhotoUri) {
        // The image is set before the switch, so preview mode never appears with a stale picture.
        picPreviewImageView.setImageURI(resultPhotoUri);
        showPreviewMode();
    }

    @Override
    public void showPreviewPhoto(String filePath) {
        showPreviewPhoto(Uri.fromFile(new File(filePath)));
    }

    @Override
    public void showPermissionNotGranted(String message) {
        toast(message);
    }

    @Override
    public void showPreviewPhotoCanceled() {
        toast(getContext().getString(R.string.add_first_photo_canceled));
    }

    @Override
    public void showPreviewPhotoError() {
        toast(getContext().getString(R.string.add_first_photo_error));
    }

    @Override
    public void showNoGalleryError() {
        toast(getContext().getString(R.string.add_first_photo_no_gallery));
    }

    @Override
    public void showNoCameraError() {
        toast(getContext().getString(R.string.add_first_photo_no_camera));
    }

    @Override
    public void showSendingPhotoError() {
        toast(getContext().getString(R.string.add_first_photo_send_error));
    }

    private void toast(String message) {
        // Every message from this view is shown with LENGTH_SHORT.
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}

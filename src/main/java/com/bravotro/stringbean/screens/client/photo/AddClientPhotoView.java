/*
 * Runs a two-mode photo picker inside a layout. Selection mode offers camera and gallery buttons,
 * and preview mode shows the chosen image with redo and confirm. The host must call setFragment
 * before either button handler, because both intents are started through that fragment, and must
 * forward its onActivityResult to handleActivityResult. The camera path fills photoFile and
 * photoUri before launching, and the gallery path fills them from the returned data. Those two
 * fields are the state read on confirm, which posts them on the default EventBus and hides the
 * view.
 */
package com.bravotro.stringbean.screens.client.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.utils.FilesUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Lets the user take or pick a client photo, previews it, and on confirm posts ImageUriEvent with
 * the chosen picture. The hosting fragment starts the camera or gallery and hands the result back
 * through onActivityResult.
 */
public class AddClientPhotoView extends LinearLayout {

    /**
     * handleActivityResult uses these request codes to recognise results started by this view, so
     * the host must pass them through unchanged.
     */
    public static final int REQUEST_TAKE_PICTURE = 1731;
    public static final int REQUEST_PICK_PICTURE = 1732;

    @BindView(R.id.confirm_text_view)
    TextView confirmTextView;
    @BindView(R.id.upload_picture_btn)
    ImageView uploadPictureBtn;
    @BindView(R.id.take_picture_btn)
    ImageView takePictureBtn;
    @BindView(R.id.pic_preview_image_view)
    CircleImageView picPreviewImageView;
    @BindView(R.id.redo_pic_btn)
    TextView redoPicBtn;
    @BindView(R.id.instruction_text_view)
    TextView instructionTextView;

    /**
     * The camera and gallery intents are started through this fragment, so their results arrive at
     * the host fragment.
     */
    private Fragment fragment;
    /**
     * Picture currently previewed. It is set before a camera launch or by a gallery result, and
     * cleared by redo.
     */
    private Uri photoUri;
    private File photoFile;

    public AddClientPhotoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_add_client_photo, this, true);
        ButterKnife.bind(this);
        // Starts in selection mode, so only the camera and gallery buttons show.
        showSelectionMode();
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void onTakePictureBtnClicked() {
        // When FilesUtils gives no target file, the method stops before launching. photoFile is
        // then null and photoUri keeps its earlier value.
        photoFile = FilesUtils.getFile(getContext(), FilesUtils.PICTURES_STRING_BEAN_PHOTOS, FilesUtils.PROFILE_PICTURE_PREFIX);
        if (photoFile == null) return;
        // Wraps the file in a content URI under FilesUtils.AUTHORITY so the camera app can write
        // to it; the write-grant flag below permits that write.
        photoUri = FileProvider.getUriForFile(getContext(), FilesUtils.AUTHORITY, photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // handleActivityResult does not read the intent on a camera result, so the photoUri stored
        // above is what gets previewed.
        fragment.startActivityForResult(intent, REQUEST_TAKE_PICTURE);
    }

    public void onUploadPictureBtnClicked() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Accepts any image MIME type.
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_PICK_PICTURE);
    }

    /**
     * Returns true when the result belonged to this view.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false for other request codes so the host can route them elsewhere.
        if (requestCode != REQUEST_TAKE_PICTURE && requestCode != REQUEST_PICK_PICTURE) return false;
        // A cancelled or failed result is still consumed, but it leaves the mode and both fields
        // unchanged.
        if (resultCode != Activity.RESULT_OK) return true;
        // photoUri becomes the returned content URI. photoFile is the resolved path, or null when
        // FilesUtils cannot resolve one, so the event may carry a URI with no file.
        if (requestCode == REQUEST_PICK_PICTURE && data != null && data.getData() != null) {
            photoUri = data.getData();
            String path = FilesUtils.getFilePathFromDataUri(photoUri, getContext().getContentResolver());
            photoFile = path == null ? null : new File(path);
        }
        // On a camera result this is the URI set before launch. A gallery result with no data
        // leaves whatever was set earlier.
        if (photoUri != null) {
            picPreviewImageView.setImageURI(photoUri);
            showPreviewMode();
        }
        return true;
    }

    public void onRedoPicBtnClicked() {
        // Clearing both fields means a confirm right after redo posts nothing.
        photoUri = null;
        photoFile = null;
        picPreviewImageView.setImageDrawable(null);
        showSelectionMode();
    }

    public void onConfirmTextViewClicked() {
        // Confirm with no picture only hides the view.
        if (photoUri != null) {
            EventBus.getDefault().post(new ImageUriEvent(photoUri, photoFile));
        }
        setVisibility(GONE);
    }

    /**
     * Selection and preview modes set the same five views to opposite states, so a change in one
     * method needs the matching change in the other.
     */
    private void showSelectionMode() {
        instructionTextView.setText(R.string.add_client_photo_instruction);
        takePictureBtn.setVisibility(VISIBLE);
        uploadPictureBtn.setVisibility(VISIBLE);
        picPreviewImageView.setVisibility(GONE);
        redoPicBtn.setVisibility(GONE);
        confirmTextView.setVisibility(GONE);
    }

    private void showPreviewMode() {
        instructionTextView.setText(R.string.add_client_photo_preview);
        takePictureBtn.setVisibility(GONE);
        uploadPictureBtn.setVisibility(GONE);
        picPreviewImageView.setVisibility(VISIBLE);
        redoPicBtn.setVisibility(VISIBLE);
        confirmTextView.setVisibility(VISIBLE);
    }
}

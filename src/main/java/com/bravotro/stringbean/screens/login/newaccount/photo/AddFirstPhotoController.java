/*
 * Drives the first-photo screen as both presenter and click handler. A gallery or camera button
 * first asks for runtime permissions through RxPermissions, then launches a picker or camera
 * intent from the hosting activity. onActivityResult turns the returned result into a preview, or
 * into an error. On confirmation the repository uploads the stored picture on an IO thread, and
 * loading start and stop are announced over EventBus. Its view, repository and fragment fields are
 * replaced whenever a fragment wires itself in.
 */
package com.bravotro.stringbean.screens.login.newaccount.photo;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.events.StartLoadingIndicationEvent;
import com.bravotro.stringbean.network.response.StatusResponse;
import com.bravotro.stringbean.screens.login.newaccount.photo.events.NewUserPictureUploadedEvent;
import com.bravotro.stringbean.utils.FilesUtils;
import com.bravotro.stringbean.utils.IntentRequestCodesStaticList;
import com.bravotro.stringbean.utils.eventmessages.StopLoadingIndicationEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class AddFirstPhotoController implements AddFirstPhotoContracts.Presenter, AddFirstPhotoContracts.UserAction {

    public static final String ERROR_SENDING_PHOTO_LOG_MESSAGE = "Error while trying to send the photo from the controller";
    public static final String ANDROID_INTENT_EXTRAS_CAMERA_FACING = "android.intent.extras.CAMERA_FACING";
    private static final String IMAGE_CONTENT_TYPE = "image/*";

    /**
     * A process-wide singleton, so it outlives fragment recreation; the fragment re-injects its
     * collaborators in each onCreateView.
     */
    private static AddFirstPhotoController instance;
    /**
     * Bound to the main looper, so posted view updates run on the UI thread whatever thread posts
     * them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private AddFirstPhotoContracts.View view;
    private AddFirstPhotoContracts.Repository repository;
    private AddFirstPhotoContracts.Fragment fragment;

    private AddFirstPhotoController() {
    }

    private AddFirstPhotoController(AddFirstPhotoContracts.View view, AddFirstPhotoContracts.Repository repository, AddFirstPhotoContracts.Fragment fragment) {
        setView(view);
        setRepository(repository);
        setFragment(fragment);
    }

    /**
     * Creates the single instance lazily, with no collaborators set; callers must inject them
     * before using it.
     */
    public static AddFirstPhotoController getInstance() {
        if (instance == null) {
            instance = new AddFirstPhotoController();
        }
        return instance;
    }

    @Override
    public void setView(AddFirstPhotoContracts.View view) {
        this.view = view;
    }

    @Override
    public void setRepository(AddFirstPhotoContracts.Repository repository) {
        this.repository = repository;
    }

    @Override
    public void setFragment(AddFirstPhotoContracts.Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void presentInitialState() {
        view.showSelectionMode();
    }

    @Override
    public void presentPhoto(String filePath) {
        view.showPreviewPhoto(filePath);
    }

    // Buttons
    @Override
    public void onUploadPhotoBtnClicked() {
        // The permission result arrives asynchronously; a denial shows a message and launches
        // nothing.
        fragment.getRxPermissions()
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        openGallery();
                    } else {
                        view.showPermissionNotGranted(fragment.getResources().getString(R.string.no_permission_read_external_storage_text));
                    }
                });
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(IMAGE_CONTENT_TYPE);

        // Without this check, starting an intent that no app can handle would throw instead of
        // showing the no-gallery error.
        if (fragment.canHandleIntent(intent)) {
            Timber.d("galler's request code = 1719");
            // Started from the activity, so the result comes back through the activity.
            fragment.getActivity().startActivityForResult(intent, IntentRequestCodesStaticList.ADD_FIRST_PHOTO_OPEN_GALLERY_INTENT_REQ_CODE);
        } else {
            view.showNoGalleryError();
        }
    }

    @Override
    public void onCameraBtnClicked() {
        // RxPermissions emits true only when both camera and storage permissions are granted, so
        // granting just one still counts as a denial.
        fragment.getRxPermissions()
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        openNativeCamera();
                    } else {
                        view.showPermissionNotGranted(fragment.getResources().getString(R.string.no_permission_read_ext_and_camera_text));
                    }
                });
    }

    private void openNativeCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null file sends the flow to the no-camera error, together with the case of no camera
        // app.
        File file = FilesUtils.getFile(fragment.getContext(), "photos", "profile");

        if (fragment.canHandleIntent(takePictureIntent) && file != null) {
            // The authority string must match a FileProvider declared in the app manifest, or
            // getUriForFile throws.
            Uri photoFileUri = FileProvider.getUriForFile(fragment.getContext(),
                    "com.bravotro.stringbean.fileprovider",
                    file);
            // The camera result carries no URI, so it is stored here and read back in
            // processResultForCamera.
            if (!repository.saveUriBeforeCreatingFile(photoFileUri)) {
                view.showPreviewPhotoError();
                return;
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoFileUri);
            takePictureIntent.putExtra(ANDROID_INTENT_EXTRAS_CAMERA_FACING, 1); // open the front camera by default
            Timber.d("camera's request code = 1720");
            fragment.getActivity().startActivityForResult(takePictureIntent, IntentRequestCodesStaticList.ADD_FIRST_PHOTO_OPEN_CAMERA_INTENT_REQ_CODE);
        } else {
            view.showNoCameraError();
        }
    }

    @Override
    public void onConfirmedClicked(Context context) {
        // Disables the buttons before the upload starts, so another action can't begin while the
        // request is in flight.
        handler.post(() -> view.enableAllButtons(false));
        EventBus.getDefault().post(new StartLoadingIndicationEvent());

        // The request runs on the IO scheduler, and both callbacks run on the main thread, where
        // they touch the view.
        repository.sendPhotoToServerRx(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::alertPictureUploaded, this::onUploadError);
    }

    /**
     * Failure stops the loading indication, re-enables the buttons and resets to selection mode.
     */
    private void onUploadError(Throwable e) {
        Timber.e(e, ERROR_SENDING_PHOTO_LOG_MESSAGE);
        EventBus.getDefault().post(new StopLoadingIndicationEvent());
        view.enableAllButtons(true);
        view.showSendingPhotoError();
        view.showSelectionMode();
    }

    /**
     * Success re-enables the buttons but leaves the view in its current mode; other listeners
     * react to NewUserPictureUploadedEvent.
     */
    private void alertPictureUploaded(StatusResponse statusResponse) {
        EventBus.getDefault().post(new NewUserPictureUploadedEvent());
        EventBus.getDefault().post(new StopLoadingIndicationEvent());
        handler.post(() -> view.enableAllButtons(true));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, ContentResolver contentResolver) {
        Timber.d("request code=" + requestCode + "    gallery's=1719     camera's=1720");
        // Cancellation is checked before the generic error, so backing out of the picker shows a
        // cancel message. Any code other than OK or CANCELED is an error.
        if (resultCode == Activity.RESULT_CANCELED) {
            view.showPreviewPhotoCanceled();
        } else if (resultCode != Activity.RESULT_OK) {
            view.showPreviewPhotoError();
        } else {
            switch (requestCode) {
                // Camera results ignore the data intent and rely on the URI saved before launch.
                case IntentRequestCodesStaticList.ADD_FIRST_PHOTO_OPEN_CAMERA_INTENT_REQ_CODE: {
                    processResultForCamera();
                    break;
                }
                case IntentRequestCodesStaticList.ADD_FIRST_PHOTO_OPEN_GALLERY_INTENT_REQ_CODE: {
                    // A gallery result without data has no URI to read, so it counts as an error.
                    if (data != null) {
                        processResultForGallery(data, contentResolver);
                    } else {
                        view.showPreviewPhotoError();
                    }
                    break;
                }
                default: {
                    view.showPreviewPhotoError();
                }
            }
        }
    }

    private void processResultForCamera() {
        // False if nothing was saved before launch, or if a cancel cleared the URI in between.
        if (repository.fileUriReadyToUse()) {
            try {
                // to prevent the photo from being saved rotated.
                FilesUtils.fixImageOrientation(view.getContext(), repository.getFileUri(), 50);
            } catch (IOException e) {
                // A failed orientation fix is only printed; the preview is still shown.
                e.printStackTrace();
            }
            view.showPreviewPhoto(repository.getFileUri());
            return;
        }
        view.showPreviewPhotoError();
    }

    private void processResultForGallery(Intent data, ContentResolver contentResolver) {
        Uri filePathUri = data.getData();
        // The picked URI is rejected unless it resolves to an existing file on disk.
        if (!repository.saveUriForExistingFile(filePathUri, contentResolver)) {
            view.showPreviewPhotoError();
            return;
        }
        view.showPreviewPhoto(filePathUri);
    }

    @Override
    public void onCancelPreviewPic() {
        // returning back to the adding pic mode
        view.showSelectionMode();
        // After this, a confirm fails with the repository's fetch error until a new photo is
        // chosen.
        repository.deleteFileUri();
    }

}

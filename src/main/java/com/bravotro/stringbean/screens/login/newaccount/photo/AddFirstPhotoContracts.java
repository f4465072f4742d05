/*
 * Declares the contracts for the screen where a new account adds its first photo. The View
 * switches between selection and preview modes and shows errors. The Presenter is wired with a
 * view, repository and fragment. UserAction receives button clicks and activity results. The
 * Repository holds the chosen picture's URI and uploads it. The Fragment gives access to Android
 * resources, permissions, content resolution and activity launching.
 */
package com.bravotro.stringbean.screens.login.newaccount.photo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.bravotro.stringbean.network.response.StatusResponse;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.io.File;

public interface AddFirstPhotoContracts {

    interface View {
        void setUserAction(UserAction userAction);
        void showSelectionMode();
        void showPreviewMode();
        void enableAllButtons(boolean enable);
        void showPreviewPhoto(Uri resultPhotoUri);
        void showPreviewPhoto(String filePath);
        void showPermissionNotGranted(String message);
        void showPreviewPhotoCanceled();
        void showPreviewPhotoError();
        void showNoGalleryError();
        void showNoCameraError();
        void showSendingPhotoError();
        Context getContext();
    }

    /**
     * The three setters must run before presentInitialState or presentPhoto, because the
     * controller calls the stored view and fragment without null checks.
     */
    interface Presenter {
        void setView(View view);
        void setRepository(Repository repository);
        void setFragment(Fragment fragment);
        void presentInitialState();
        void presentPhoto(String filePath);
    }

    interface UserAction {
        void onUploadPhotoBtnClicked();
        void onCameraBtnClicked();
        void onConfirmedClicked(Context context);
        void onActivityResult(int requestCode, int resultCode, Intent data, ContentResolver contentResolver);
        void onCancelPreviewPic();
    }

    /**
     * Holds at most one chosen picture URI at a time. The save methods return false when the URI
     * can't be kept, and getFileUri is meaningful only while fileUriReadyToUse is true.
     */
    interface Repository {
        boolean saveUriForExistingFile(Uri filePathUri, ContentResolver contentResolver);
        boolean saveUriBeforeCreatingFile(Uri fileUri);
        Observable<StatusResponse> sendPhotoToServerRx(Context context);
        void deleteFileUri();
        boolean fileUriReadyToUse();
        Uri getFileUri();
    }

    /**
     * Lets the controller reach Android facilities through a small surface it can call.
     * canHandleIntent checks whether some installed activity can handle an intent before the
     * controller launches it.
     */
    interface Fragment {
        Resources getResources();
        Activity getActivity();
        Context getContext();
        RxPermissions getRxPermissions();
        File getFileToSavePic();
        ContentResolver getContentResolver();
        boolean canHandleIntent(Intent startedIntent);
        void startActivityForResult(Intent startedIntent, int reqCode);
    }

}

/*
 * Keeps the one picture chosen for the new account and uploads it. Gallery picks are stored only
 * after their content URI resolves to an existing file. Camera captures are stored as the
 * FileProvider URI before the camera starts. The upload resolves the stored URI back to a file
 * path according to which path saved it, crops it to a square and sends it as multipart data with
 * the saved bearer token.
 */
package com.bravotro.stringbean.screens.login.newaccount.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.domain.user.uploadphoto.UploadUserPhotoRequest;
import com.bravotro.stringbean.network.response.StatusResponse;
import com.bravotro.stringbean.utils.FilesUtils;
import com.bravotro.stringbean.utils.Prefs;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

class AddFirstPhotoRepository implements AddFirstPhotoContracts.Repository {

    private static final String FETCHING_FILE_ERROR_MESSAGE = "An error occurred trying to fetch the file to be sent";
    private static final String SERVER_ERROR_MESSAGE_FORMAT = "uploadUserPhoto request failed with following reason: %s";
    /**
     * Shared singleton, so the chosen URI survives between the controller's calls and across
     * fragment recreation.
     */
    private static AddFirstPhotoRepository instance;

    private Uri chosenPicFileUri;
    /**
     * True for gallery URIs, which go through the content resolver; false for camera URIs, which
     * map to a path under filesDir.
     */
    private boolean isContentUri;

    private AddFirstPhotoRepository() {
    }

    public static AddFirstPhotoRepository getInstance() {
        if (instance == null) {
            instance = new AddFirstPhotoRepository();
        }
        return instance;
    }

    @Override
    public boolean saveUriForExistingFile(Uri fileUri, ContentResolver contentResolver) {
        // Resolves the content URI to a file path; a null path or a path that is not a regular
        // file rejects the pick and leaves the previous state untouched.
        String fallenUriPath = FilesUtils.getFilePathFromDataUri(fileUri, contentResolver);
        if (isFilePathForTakenPicValid(fallenUriPath)) {
            isContentUri = true;
            chosenPicFileUri = fileUri;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean saveUriBeforeCreatingFile(Uri fileUri) {
        // onActivityResult doesn't receive
        // the file name from this intent, therefore, we save it here and fetch it later
        if (fileUri != null) {
            // The camera file may not exist yet at this point, so only non-null is checked.
            isContentUri = false;
            chosenPicFileUri = fileUri;
            return true;
        }
        return false;
    }

    private boolean isFilePathForTakenPicValid(String filePath) {
        if (!isFilePathValidBeforeCreatingFile(filePath)) return false;
        if (!(new File(filePath).isFile())) return false;
        return true;
    }

    @Override
    public Observable<StatusResponse> sendPhotoToServerRx(Context context) {
        // a picked gallery photo is cropped into the app's filesDir
        String filePath = chosenPicFileUri != null ?
                (isContentUri ?
                        FilesUtils.getFilePathFromDataUri(chosenPicFileUri, context.getContentResolver()) :
                        new File(context.getFilesDir(), chosenPicFileUri.getPath()).getAbsolutePath()) : null;
        // A missing file, or no stored URI, yields an error observable rather than an exception,
        // which the controller's error handler receives.
        if (filePath != null && new File(filePath).isFile()) {
            // Gallery pictures get a crop destination in filesDir under the source file's name;
            // camera pictures pass null.
            File croppedFile = FilesUtils.cropImageToSquare(filePath, isContentUri ? new File(context.getFilesDir(), new File(filePath).getName()) : null);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image"), croppedFile);
            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", croppedFile.getName(), requestFile);
            return NetworkClient.client(context)
                    .uploadUserPhoto(new UploadUserPhotoRequest(), body, NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get()))
                    .map(NetworkUtils::<StatusResponse>passSuccessfulStatusResponseOrThrow);
        } else {
            return Observable.error(new RuntimeException(FETCHING_FILE_ERROR_MESSAGE));
        }
    }

    @Override
    public void deleteFileUri() {
        // Clears only the stored reference; no file on disk is touched.
        chosenPicFileUri = null;
    }

    @Override
    public boolean fileUriReadyToUse() {
        return chosenPicFileUri != null;
    }

    @Override
    public Uri getFileUri() {
        return chosenPicFileUri;
    }

    private boolean isFilePathValidBeforeCreatingFile(String filePath) {
        return filePath != null;
    }

}

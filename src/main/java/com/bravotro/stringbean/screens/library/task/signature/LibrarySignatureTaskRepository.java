/*
 * Writes a signature bitmap as a JPEG at quality 100 to the file FilesUtils.getFile resolves for
 * it, and returns that file, which the presenter records as the bean's local response path.
 */
package com.bravotro.stringbean.screens.library.task.signature;

import android.content.Context;
import android.graphics.Bitmap;

import com.bravotro.stringbean.utils.FilesUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

public class LibrarySignatureTaskRepository implements LibrarySignatureTaskContract.Repository {
    public static final String MAKE_FILEPATH_ERROR_MESSAGE = "Failed to make the path for the file to be saved";
    public static final String SAVE_SIGNATURE_IMAGE_ERROR_MESSAGE = "Failed saving the signature image";

    public static File saveSignatureFile(Context context, Bitmap image) throws IOException {
        File signatureFile = FilesUtils.getFile(context, "photos", "SignaturePhoto");
        // A null file means no path could be made, which is reported as an IOException.
        if (signatureFile == null) {
            throw new IOException(MAKE_FILEPATH_ERROR_MESSAGE);
        }

        FileOutputStream fos = null;
        boolean failed = false;

        try {
            fos = new FileOutputStream(signatureFile);

            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            Timber.d("saved signature image file at: %s", signatureFile.getPath());
        } catch (FileNotFoundException | RuntimeException e) {
            e.printStackTrace();
            failed = true;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The flagged failure surfaces only after the stream is closed; a failure while closing is
        // printed but not reported.
        if (failed) {
            throw new IOException(SAVE_SIGNATURE_IMAGE_ERROR_MESSAGE);
        }

        return signatureFile;
    }
}

/*
 * Callback receiving an image's URI together with the file holding the photo.
 */
package com.bravotro.stringbean.utils;

import android.net.Uri;

import java.io.File;

public interface ImageCallback {
    void onImageUriSent (Uri imageUri, File photoFile);
}

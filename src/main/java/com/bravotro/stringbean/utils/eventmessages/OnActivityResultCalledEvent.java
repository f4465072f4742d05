/*
 * Immutable carrier of one onActivityResult call: request code, result code and result intent,
 * plus a photo Uri that the poster supplies alongside them; subscribers read all four through the
 * getters.
 */
package com.bravotro.stringbean.utils.eventmessages;

import android.content.Intent;
import android.net.Uri;

/**
 * Posted (sticky) by the activity from onActivityResult so that fragments receive the result.
 */
public class OnActivityResultCalledEvent {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;
    /**
     * Given to the constructor on its own rather than read from the result intent.
     */
    private final Uri currentPhotoPath;

    public OnActivityResultCalledEvent(int requestCode, int resultCode, Intent data, Uri currentPhotoPath) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
        this.currentPhotoPath = currentPhotoPath;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    public Uri getCurrentPhotoPath() {
        return currentPhotoPath;
    }
}

/*
 * Distinct integer codes named for gallery and camera photo requests, letting a result be matched
 * to the request that produced it.
 */
package com.bravotro.stringbean.utils;

public class IntentRequestCodesStaticList {
    public static final int ADD_FIRST_PHOTO_OPEN_GALLERY_INTENT_REQ_CODE = 1719;
    public static final int ADD_FIRST_PHOTO_OPEN_CAMERA_INTENT_REQ_CODE = 1720;
    public static final int REQUEST_IMAGE_CAPTURE_INCIDENT = 1721;
    public static final int REQUEST_IMAGE_CAPTURE_ASSIGNMENT = 1722;
}

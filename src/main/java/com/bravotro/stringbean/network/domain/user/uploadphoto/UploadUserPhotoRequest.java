/*
 * Builds the body for a user photo upload. update_type is always "picture", since it has no
 * setter, and user_type starts as "selfie" unless withUserType replaces it. in_user_id stays null
 * until withUserId is called, and both with-methods return the same instance for chaining.
 */
package com.bravotro.stringbean.network.domain.user.uploadphoto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadUserPhotoRequest {

    private static final String PICTURE_UPDATE_TYPE = "picture";
    private static final String SELFIE_USER_TYPE = "selfie";

    @SerializedName("update_type")
    @Expose
    private String updateType = PICTURE_UPDATE_TYPE;
    @SerializedName("user_type")
    @Expose
    private String userType = SELFIE_USER_TYPE;
    @SerializedName("in_user_id")
    @Expose
    private String userId;

    public UploadUserPhotoRequest() {}

    public String getUpdateType() {
        return updateType;
    }

    public String getUserType() {
        return userType;
    }

    public UploadUserPhotoRequest withUserType(String userType) {
        this.userType = userType;
        return this;
    }

    public UploadUserPhotoRequest withUserId(String userId) {
        this.userId = userId;
        return this;
    }
}

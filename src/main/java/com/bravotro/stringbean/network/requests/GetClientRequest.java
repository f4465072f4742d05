/*
 * Holds get_type, in_user_type and in_user_id for a client lookup. Each field has a getter, a void
 * setter and a chaining with-method, and all of them start as null.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetClientRequest {
    @Expose
    @SerializedName("get_type")
    private String getType;
    /**
     * Its JSON key is in_user_type, while the delete requests use user_type for their similarly
     * named field.
     */
    @Expose
    @SerializedName("in_user_type")
    private String inUserType;
    @Expose
    @SerializedName("in_user_id")
    private String inUserId;

    public String getGetType() {
        return getType;
    }

    public void setGetType(String getType) {
        this.getType = getType;
    }

    public GetClientRequest withGetType(String getType) {
        this.getType = getType;
        return this;
    }

    public String getInUserId() {
        return inUserId;
    }

    public void setInUserId(String inUserId) {
        this.inUserId = inUserId;
    }

    public GetClientRequest withInUserId(String inUserId) {
        this.inUserId = inUserId;
        return this;
    }

    public String getInUserType() {
        return inUserType;
    }

    public void setInUserType(String inUserType) {
        this.inUserType = inUserType;
    }

    public GetClientRequest withInUserType(String inUserType) {
        this.inUserType = inUserType;
        return this;
    }
}

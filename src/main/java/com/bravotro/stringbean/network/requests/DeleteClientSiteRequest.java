/*
 * Holds the delete_type, user_type and in_user_id values for a client-site delete call, which Gson
 * serializes under those keys. It has the same fields and keys as DeleteClientRequest but is a
 * separate type, so each call has its own body class. Fields are set through the void setters or
 * the chaining with-methods, and none is preset.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteClientSiteRequest {
    @Expose
    @SerializedName("delete_type")
    private String deleteType;
    @Expose
    @SerializedName("user_type")
    private String userType;
    @Expose
    @SerializedName("in_user_id")
    private String inUserId;

    public String getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(String deleteType) {
        this.deleteType = deleteType;
    }

    public DeleteClientSiteRequest withDeleteType(String deleteType) {
        this.deleteType = deleteType;
        return this;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public DeleteClientSiteRequest withUserType(String userType) {
        this.userType = userType;
        return this;
    }

    public String getInUserId() {
        return inUserId;
    }

    public void setInUserId(String inUserId) {
        this.inUserId = inUserId;
    }

    public DeleteClientSiteRequest withInUserId(String inUserId) {
        this.inUserId = inUserId;
        return this;
    }
}

/*
 * Carries the three values of a client delete call, delete_type, user_type and in_user_id, each
 * mapped by @SerializedName for Gson. Each field has a getter, a void setter, and a with-method
 * that assigns the field and returns this, so a request can be filled in one chained expression.
 * Nothing is preset, so any field left unset stays null.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteClientRequest {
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

    /**
     * Chainable form of setDeleteType; it changes this object and returns it rather than building
     * a new one.
     */
    public DeleteClientRequest withDeleteType(String deleteType) {
        this.deleteType = deleteType;
        return this;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public DeleteClientRequest withUserType(String userType) {
        this.userType = userType;
        return this;
    }

    public String getInUserId() {
        return inUserId;
    }

    public void setInUserId(String inUserId) {
        this.inUserId = inUserId;
    }

    public DeleteClientRequest withInUserId(String inUserId) {
        this.inUserId = inUserId;
        return this;
    }
}

/*
 * Request body with a delete_type and a hashtag_id, each set through a void setter or a
 * with-method that returns this for chaining; both start as null.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteHashtagRequest {
    @Expose
    @SerializedName("delete_type")
    private String deleteType;
    @Expose
    @SerializedName("hashtag_id")
    private String hashtagId;

    public String getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(String deleteType) {
        this.deleteType = deleteType;
    }

    public DeleteHashtagRequest withDeleteType(String deleteType) {
        this.deleteType = deleteType;
        return this;
    }

    public String getHashtagId() {
        return hashtagId;
    }

    public void setHashtagId(String hashtagId) {
        this.hashtagId = hashtagId;
    }

    /**
     * The field here is named hashtagId but maps to the same hashtag_id key that AddHashtagRequest
     * writes from its hashTagId field.
     */
    public DeleteHashtagRequest withHashtagId(String hashtagId) {
        this.hashtagId = hashtagId;
        return this;
    }
}

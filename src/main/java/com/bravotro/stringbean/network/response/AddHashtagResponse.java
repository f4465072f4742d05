/*
 * Holds the ID returned after a hashtag is stored, read by Gson from the key
 * "new_hashtag_without_tag_id_id" into a field with a shorter Java name.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * response class for add hashtags to database
 */

public class AddHashtagResponse extends StatusResponse {

    @SerializedName("new_hashtag_without_tag_id_id")
    @Expose
    private String newHashtagId;


    public String getNewHashtagId() {
        return newHashtagId;
    }

    public void setNewHashtagId(String newHashtagId) {
        this.newHashtagId = newHashtagId;
    }

    /**
     * Sets the ID and returns this same object, so setters can be chained.
     */
    public AddHashtagResponse withNewHashtagId(String newHashtagId) {
        this.newHashtagId = newHashtagId;
        return this;
    }
}

/*
 * Carries a hashtag update: an update type, the id of the hashtag and its new text, each under its
 * JSON key. All three start null; setters change them in place, and the with methods do the same
 * but return this, so calls chain straight after new.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateHashtagRequest
{
    @SerializedName("update_type")
    @Expose
    private String updateType;

    @SerializedName("hashtag_id")
    @Expose
    private String hashtagId;

    @SerializedName("hashtag")
    @Expose
    private String hashtag;


    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    /**
     * Returns the same object, not a copy.
     */
    public UpdateHashtagRequest withUpdateType(String updateType) {
        this.updateType = updateType;
        return this;
    }

    public String getHashtagId() {
        return hashtagId;
    }

    public void setHashtagId(String hashtagId) {
        this.hashtagId = hashtagId;
    }

    public UpdateHashtagRequest withHashtagId(String hashtagId) {
        this.hashtagId = hashtagId;
        return this;
    }

    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public UpdateHashtagRequest withHashtag(String hashtag) {
        this.hashtag = hashtag;
        return this;
    }
}

/*
 * Carries an update of the hashtags tied to one tag: an update type, the tag id, the hashtag list
 * and a hashtag id, each under its JSON key. All four start null and are set through setters or
 * the chaining with methods, which return this same object.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateHashtagsByTagIdRequest
{
    @SerializedName("update_type")
    @Expose
    private String updateType;

    @SerializedName("tag_id")
    @Expose
    private String tagId;

    /**
     * A single string, not a JSON array, so any list is sent as one string in whatever form the
     * caller builds.
     */
    @SerializedName("hashtag_list")
    @Expose
    private String hashtagList;

    @SerializedName("hashtag_id")
    @Expose
    private String hashtagId;


    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public UpdateHashtagsByTagIdRequest withUpdateType(String updateType) {
        this.updateType = updateType;
        return this;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public UpdateHashtagsByTagIdRequest withTagId(String tagId) {
        this.tagId = tagId;
        return this;
    }

    public String getHashtagList() {
        return hashtagList;
    }

    public void setHashtagList(String hashtagList) {
        this.hashtagList = hashtagList;
    }

    public UpdateHashtagsByTagIdRequest withHashtagList(String hashtagList) {
        this.hashtagList = hashtagList;
        return this;
    }

    public String getHashtagId() {
        return hashtagId;
    }

    public void setHashtagId(String hashtagId) {
        this.hashtagId = hashtagId;
    }

    public UpdateHashtagsByTagIdRequest withHashtagId(String hashtagId) {
        this.hashtagId = hashtagId;
        return this;
    }
}

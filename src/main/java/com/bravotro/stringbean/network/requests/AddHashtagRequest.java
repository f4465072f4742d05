/*
 * Holds the values of a hashtag-add call as plain strings. Each field is bound by @SerializedName
 * to a snake_case JSON key such as add_type or hashtag_list, so Gson can write an instance as a
 * request body. Callers fill it through the void setters or through the with-methods, which assign
 * the same field and return this so calls can be chained. No field has a default, so any value not
 * set stays null.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddHashtagRequest {
    @Expose
    @SerializedName("add_type")
    private String addType;
    @Expose
    @SerializedName("ent_type")
    private String entType;
    @Expose
    @SerializedName("hashtag")
    private String hashtag;
    @Expose
    @SerializedName("tag_id")
    private String tagId;
    /**
     * Typed as one String rather than a collection, so the caller must supply the whole value
     * already combined into a single string.
     */
    @Expose
    @SerializedName("hashtag_list")
    private String hashTagList;
    @Expose
    @SerializedName("hashtag_id")
    private String hashTagId;

    public String getAddType() {
        return addType;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }

    /**
     * Returns this instance, not a copy, so a chain like new
     * AddHashtagRequest().withAddType(a).withEntType(b) edits one object.
     */
    public AddHashtagRequest withAddType(String addType) {
        this.addType = addType;
        return this;
    }

    public String getEntType() {
        return entType;
    }

    public void setEntType(String entType) {
        this.entType = entType;
    }

    public AddHashtagRequest withEntType(String entType) {
        this.entType = entType;
        return this;
    }

    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public AddHashtagRequest withHashtag(String hashtag) {
        this.hashtag = hashtag;
        return this;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getHashTagList() {
        return this.hashTagList;
    }

    public void setHashTagList(String hashTagList) {
        this.hashTagList = hashTagList;
    }

    public String gethashTagId() {
        return this.hashTagId;
    }

    public void setHashTagId(String hashTagId) {
        this.hashTagId = hashTagId;
    }

    /**
     * Only add_type, ent_type, hashtag and tag_id have chainable with-methods; hashtag_list and
     * hashtag_id are set only through their void setters.
     */
    public AddHashtagRequest withTagId(String tagId) {
        this.tagId = tagId;
        return this;
    }
}

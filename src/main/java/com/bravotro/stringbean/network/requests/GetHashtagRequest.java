/*
 * Holds a hashtag lookup request sent as get_type and tag_id, made by the Builder or by the public
 * constructor that takes one. getType can be changed later through the setter or the fluent
 * withGetType, while tagId has no setter and stays as built.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetHashtagRequest
{

    @SerializedName("get_type")
    @Expose
    private String getType;

    public String getGetType() {
        return getType;
    }

    public void setGetType(String getType) {
        this.getType = getType;
    }

    public GetHashtagRequest withGetType(String getType) {
        this.getType = getType;
        return this;
    }

    @SerializedName("tag_id")
    @Expose
    private String tagId;


    public GetHashtagRequest(Builder builder)
    {
        // Copies both values at construction, so later calls on the same Builder leave this object
        // unchanged.
        this.getType = builder.getType;
        this.tagId = builder.tagId;
    }


    public static final class Builder
    {
        private String getType;
        private String tagId;

        public Builder() { }

        public GetHashtagRequest build()
        {
            return new GetHashtagRequest(this);
        }

        public Builder withGetType(String val)
        {
            getType = val;
            return this;
        }
        public Builder withTagId(String val)
        {
            tagId = val;
            return this;
        }
    }
}

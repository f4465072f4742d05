/*
 * Carries the fields of an incident tag upload, including location, timestamp and duration values,
 * under the snake_case JSON keys that Gson uses. The only way to create an instance is Builder:
 * its setters collect values, and build() passes the builder to the private constructor, which
 * copies every field across once. The class has no getters or setters of its own, so its values
 * cannot be changed through its API after build(). Any field that was never given to the builder
 * stays null.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddIncidentTagRequest {
    @Expose
    @SerializedName("add_type")
    private String addType;
    /**
     * Declared final and assigned only in the constructor from the builder's value; Gson still
     * serializes it like the other fields.
     */
    @Expose
    @SerializedName("upload_type")
    private final String uploadType;
    @Expose
    @SerializedName("sb_library_id")
    private String sbLibraryId;
    /**
     * The Java name differs from the JSON key, so this value is sent as obj_duration.
     */
    @Expose
    @SerializedName("obj_duration")
    private String mediaDuration;
    @Expose
    @SerializedName("tag_title")
    private String tagTitle;
    @Expose
    @SerializedName("tag_type")
    private String tagType;
    @Expose
    @SerializedName("is_required")
    private String isRequired;
    @Expose
    @SerializedName("sub_sb_library_id")
    private String subSbLibraryId;
    @Expose
    @SerializedName("seq_id")
    private String seqId;
    /**
     * Sent as text; the date string is passed through exactly as the caller gave it to the
     * builder, with no parsing or checking here.
     */
    @Expose
    @SerializedName("created_date")
    private String createdDate;
    /**
     * Latitude, longitude and accuracy are strings, so any number formatting, such as the count of
     * decimal places, is decided by the caller before the values reach the builder.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;
    @Expose
    @SerializedName("longitude")
    private String longitude;
    @Expose
    @SerializedName("accuracy")
    private String accuracy;

    /**
     * Copies each builder field one to one. A field added to both classes must also be copied
     * here, or it will stay null in every request.
     */
    private AddIncidentTagRequest(Builder builder) {
        addType = builder.addType;
        uploadType = builder.uploadType;
        sbLibraryId = builder.sbLibraryId;
        tagTitle = builder.tagTitle;
        tagType = builder.tagType;
        isRequired = builder.isRequired;
        subSbLibraryId = builder.subSbLibraryId;
        seqId = builder.seqId;
        createdDate = builder.createdDate;
        latitude = builder.latitude;
        longitude = builder.longitude;
        accuracy = builder.accuracy;
        mediaDuration = builder.mediaDuration;
    }

    /**
     * Mutable accumulator whose setters each store one value and return this. Calling a setter
     * twice keeps the last value, and the same builder can be built again to get another request
     * with its current values.
     */
    public static final class Builder {
        private String addType;
        private String uploadType;
        private String sbLibraryId;
        private String tagTitle;
        private String tagType;
        private String isRequired;
        private String subSbLibraryId;
        private String seqId;
        private String createdDate;
        private String latitude;
        private String longitude;
        private String accuracy;
        private String mediaDuration;

        public Builder addType(String val) {
            addType = val;
            return this;
        }

        public Builder uploadType(String val) {
            this.uploadType = val;
            return this;
        }

        public Builder sbLibraryId(String val) {
            sbLibraryId = val;
            return this;
        }

        public Builder mediaDuration(String val) {
            mediaDuration = val;
            return this;
        }

        public Builder tagTitle(String val) {
            tagTitle = val;
            return this;
        }

        public Builder tagType(String val) {
            tagType = val;
            return this;
        }

        public Builder isRequired(String val) {
            isRequired = val;
            return this;
        }

        public Builder subSbLibraryId(String val) {
            subSbLibraryId = val;
            return this;
        }

        public Builder seqId(String val) {
            seqId = val;
            return this;
        }

        public Builder createdDate(String val) {
            createdDate = val;
            return this;
        }

        public Builder latitude(String val) {
            latitude = val;
            return this;
        }

        public Builder longitude(String val) {
            longitude = val;
            return this;
        }

        public Builder accuracy(String val) {
            accuracy = val;
            return this;
        }

        /**
         * Each call creates a new request from the builder's current state, so later changes to
         * the builder do not affect requests that were already built.
         */
        public AddIncidentTagRequest build() {
            return new AddIncidentTagRequest(this);
        }
    }
}

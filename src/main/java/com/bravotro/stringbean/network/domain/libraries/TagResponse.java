/*
 * One recorded response to a tag, either read from JSON by Gson or assembled in code through the
 * nested Builder. build() passes the builder to the private constructor, which copies each builder
 * field into the new instance. Most fields are public and can be changed after building; only the
 * two hashtag fields are private. getSequenceId parses seq_id into an int, and the hashtag getters
 * write the value to the Timber debug log on every call.
 */
package com.bravotro.stringbean.network.domain.libraries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import timber.log.Timber;

public class TagResponse {

    @SerializedName("observation_id")
    @Expose
    public String observationId;

    @SerializedName("tag_id")
    @Expose
    public String tagId;

    @SerializedName("tag_type")
    @Expose
    public String tagType;

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("created_user_url")
    @Expose
    public String createdUserUrl;

    @SerializedName("first_name")
    @Expose
    public String firstName;

    @SerializedName("last_name")
    @Expose
    public String lastName;

    @SerializedName("accuracy")
    @Expose
    public String accuracy;

    @SerializedName("longitude")
    @Expose
    public String longitude;

    @SerializedName("latitude")
    @Expose
    public String latitude;

    @SerializedName("created_date")
    @Expose
    public String createdDate;

    @SerializedName("note")
    @Expose
    public String note;

    @SerializedName("answer")
    @Expose
    public String answer;

    @SerializedName("tag_obj_url")
    @Expose
    public String objUrl;

    @SerializedName("tag_obj_duration")
    @Expose
    public String objDuration;

    @SerializedName("skip_reason")
    @Expose
    public String skipReason;

    /**
     * extraData and sequenceId have no Builder setter, and the constructor does not copy them.
     * They are filled only by Gson, so on a built instance both are null.
     */
    @SerializedName("extra_data")
    @Expose
    public String extraData;

    @SerializedName("seq_id")
    @Expose
    public String sequenceId;

    @SerializedName("src_library_tag_id")
    @Expose
    public String srcTagId;


    /**
     * The hashtag fields are private, unlike the rest, so outside code reaches them only through
     * the getters or the Builder.
     */
    @SerializedName("hashtag_id")
    @Expose
    private String hashtag_id;

    @SerializedName("hashtag_list")
    @Expose
    private String hashtag_list;

    /**
     * Copies 20 of the 22 fields from the builder, leaving out extraData and sequenceId. Because
     * there is no no-arg constructor, Gson creates instances without running this code and then
     * sets the fields itself.
     */
    private TagResponse(Builder builder) {
        observationId = builder.observationId;
        tagId = builder.tagId;
        tagType = builder.tagType;
        title = builder.title;
        description = builder.description;
        createdUserUrl = builder.createdUserUrl;
        firstName = builder.firstName;
        lastName = builder.lastName;
        accuracy = builder.accuracy;
        longitude = builder.longitude;
        latitude = builder.latitude;
        createdDate = builder.createdDate;
        note = builder.note;
        answer = builder.answer;
        objUrl = builder.objUrl;
        objDuration = builder.objDuration;
        skipReason = builder.skipReason;
        srcTagId = builder.srcTagId;
        hashtag_id = builder.hashtag_id;
        hashtag_list = builder.hashtag_list;

    }

    public String getObservationId() {
        return observationId;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagType() {
        return tagType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedUserUrl() {
        return createdUserUrl;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getNote() {
        return note;
    }

    public String getAnswer() {
        return answer;
    }

    public String getObjUrl() {
        return objUrl;
    }

    public String getObjDuration() {
        return objDuration;
    }

    public String getSkipReason() {
        return skipReason;
    }

    public String getExtraData() {
        return extraData;
    }

    /**
     * Parses the stored text on each call. For example, "7" gives 7, while null, "", "7.0" or a
     * value outside the int range throws NumberFormatException. Because the Builder never sets
     * sequenceId, calling this on a built instance throws.
     */
    public int getSequenceId() {
        return Integer.parseInt(sequenceId);
    }

    public String getSrcTagId() {return srcTagId; }

    /**
     * Logs at debug level and then returns the value. A null value is logged as "null" through
     * string concatenation, so the log line appears even when nothing is set.
     */
    public String getHashtag_id() {
        Timber.d("Morgan TagResponse.java getHashtag_id="+hashtag_id);
        return hashtag_id;
    }
    public String getHashtag_list() {
        Timber.d("Morgan TagResponse.java getHashtag_list="+hashtag_list);
        return hashtag_list;
    }

    /**
     * Mutable helper in which every field starts as null and each with- method stores its argument
     * and returns the same builder, so calls chain. Calling a setter again overwrites the earlier
     * value. skipReason, srcTagId and both hashtag fields are public, so they can also be assigned
     * directly.
     */
    public static final class Builder {
        private String observationId;
        private String tagId;
        private String tagType;
        private String title;
        private String description;
        private String createdUserUrl;
        private String firstName;
        private String lastName;
        private String accuracy;
        private String longitude;
        private String latitude;
        private String createdDate;
        private String note;
        private String answer;
        private String objUrl;
        private String objDuration;

        public String skipReason;

        public String srcTagId;
        public String hashtag_id;
        public String hashtag_list;


        public Builder withObservationId(String observationId) {
            this.observationId = observationId;
            return this;
        }

        public Builder withTagId(String tagId) {
            this.tagId = tagId;
            return this;
        }

        public Builder withTagType(String tagType) {
            this.tagType = tagType;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder withCreatedUserUrl(String createdUserUrl) {
            this.createdUserUrl = createdUserUrl;
            return this;
        }

        public Builder withFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder withLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder withAccuracy(String accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder withLongitude(String longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder withLatitude(String latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder withCreatedDate(String createdDate) {
            this.createdDate = createdDate;
            return this;
        }

        public Builder withNote(String note) {
            this.note = note;
            return this;
        }

        public Builder withAnswer(String answer) {
            this.answer = answer;
            return this;
        }

        public Builder withObjUrl(String objUrl) {
            this.objUrl = objUrl;
            return this;
        }

        public Builder withObjDuration(String objDuration) {
            this.objDuration = objDuration;
            return this;
        }

        public Builder withSkipReason(String skipReason) {
            this.skipReason = skipReason;
            return this;
        }
        /**
         * Sets the id that getSrcTagId later returns; it is written to JSON as
         * "src_library_tag_id".
         */
        public Builder withSrcTagId(String srcTagId) { this.srcTagId = srcTagId; return this; }

        public Builder withHashtag_id(String hashtag_id) { this.hashtag_id = hashtag_id; return this; }

        public Builder withHashtag_list(String hashtag_list) { this.hashtag_list = hashtag_list; return this; }


        /**
         * Does no validation, so any field left unset stays null. It can be called more than once,
         * and each call makes a separate TagResponse holding the same string references.
         */
        public TagResponse build() {
            return new TagResponse(this);
        }
    }
}

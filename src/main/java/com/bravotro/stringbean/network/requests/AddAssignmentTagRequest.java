/*
 * Holds the many optional string values sent when a tag is added to an assignment, from ids and
 * text to location, answer, hashtag and threshold data. Instances are made through the nested
 * Builder: each with-method stores one value and returns the builder, and build() copies every
 * builder field into a new request through the private constructor. The request itself has only
 * getters, so its values do not change after build. The public no-arg constructor gives an
 * all-null instance. Gson maps each field to the key in its @SerializedName.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddAssignmentTagRequest {

    @SerializedName("add_type")
    @Expose
    private String addType;
    @SerializedName("upload_type")
    @Expose
    private String uploadType;
    /**
     * seqId and the other id fields are strings, so ids are sent as text, for example "42", not as
     * JSON numbers.
     */
    @SerializedName("seq_id")
    @Expose
    private String seqId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("observation_id")
    @Expose
    private String observationId;
    @SerializedName("tag_type")
    @Expose
    private String tagType;
    @SerializedName("sb_library_tag_key")
    @Expose
    private String sbLibraryTagKey;
    /**
     * sbLibraryTagKey and sbLibraryTagId are separate keys, sb_library_tag_key and
     * sb_library_tag_id, each set independently.
     */
    @SerializedName("sb_library_tag_id")
    @Expose
    private String sbLibraryTagId;
    /**
     * Coordinates, accuracy, duration and thresholds are all strings, so numbers reach the JSON as
     * whatever text the caller formatted, for example "12.5".
     */
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    /**
     * Two Java names here differ from their JSON keys: locationAccuracy is sent as accuracy and
     * resourceDuration as obj_duration.
     */
    @SerializedName("accuracy")
    @Expose
    private String locationAccuracy;
    @SerializedName("obj_duration")
    @Expose
    private String resourceDuration;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("extra_data")
    @Expose
    private String extraData;
    @SerializedName("tag_sla")
    @Expose
    private String tagSla;
    @SerializedName("tag_catg")
    @Expose
    private String tagCatg;
    @SerializedName("pass_answer")
    @Expose
    private String passAnswer;
    @SerializedName("skip_reason")
    @Expose
    private String skipReason;
    /**
     * Sent as src_sb_library_tag_id, not under its Java name.
     */
    @SerializedName("src_sb_library_tag_id")
    @Expose
    private String srcTagId;
    /**
     * hashtag_list is a single string, not an array, so several hashtags reach the JSON as one
     * encoded string.
     */
    @SerializedName("hashtag_id")
    @Expose
    private String hashtag_id;
    @SerializedName("hashtag_list")
    @Expose
    private String hashtag_list;
    @SerializedName("orig_sb_library_id")
    @Expose
    private String origSbLibraryId;
    @SerializedName("orig_sb_library_tag_id")
    @Expose
    private String origSbLibraryTagId;
    @SerializedName("src_sb_library_id")
    @Expose
    private String srcSbLibraryId;
    /**
     * thresholdExceededInd and the threshold fields that follow are sent as five independent keys.
     * Any of them may be null, and a null one is then left out.
     */
    @SerializedName("threshold_exceeded_ind")
    @Expose
    private String thresholdExceededInd;
    @SerializedName("identifier")
    @Expose
    private String identifier;
    @SerializedName("operator")
    @Expose
    private String operator;
    @SerializedName("lower_threshold")
    @Expose
    private String lowerThreshold;
    @SerializedName("upper_threshold")
    @Expose
    private String upperThreshold;
    @SerializedName("unit_short_name")
    @Expose
    private String unitShortName;


    /**
     * Leaves every field null. With Gson's default settings null fields are omitted, so this
     * instance serializes to an empty object.
     */
    public AddAssignmentTagRequest() {
    }

    /**
     * Copies all 32 builder fields one by one. A field added to the request has to be added to
     * Builder and copied here too, otherwise it stays null in every built request.
     */
    private AddAssignmentTagRequest(Builder builder) {
        addType = builder.addType;
        uploadType = builder.uploadType;
        seqId = builder.seqId;
        title = builder.title;
        description = builder.description;
        observationId = builder.observationId;
        tagType = builder.tagType;
        sbLibraryTagKey = builder.sbLibraryTagKey;
        sbLibraryTagId = builder.sbLibraryTagId;
        longitude = builder.longitude;
        latitude = builder.latitude;
        locationAccuracy = builder.locationAccuracy;
        resourceDuration = builder.resourceDuration;
        answer = builder.answer;
        note = builder.note;
        extraData = builder.extraData;
        tagSla = builder.tagSla;
        tagCatg = builder.tagCatg;
        passAnswer = builder.passAnswer;
        skipReason = builder.skipReason;
        srcTagId = builder.srcTagId;
        hashtag_id = builder.hashtag_id;
        hashtag_list = builder.hashtag_list;
        origSbLibraryId = builder.origSbLibraryId;
        origSbLibraryTagId = builder.origSbLibraryTagId;
        srcSbLibraryId = builder.srcSbLibraryId;
        thresholdExceededInd = builder.thresholdExceededInd;
        identifier = builder.identifier;
        operator = builder.operator;
        lowerThreshold = builder.lowerThreshold;
        upperThreshold = builder.upperThreshold;
        unitShortName = builder.unitShortName;
    }

    /**
     * Getters cover most fields. skipReason, origSbLibraryId and identifier have none and are only
     * seen in the serialized JSON.
     */
    public String getAddType() {
        return addType;
    }

    public String getUploadType() {
        return uploadType;
    }

    public String getSeqId() {
        return seqId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getObservationId() {
        return observationId;
    }

    public String getTagType() {
        return tagType;
    }

    public String getSbLibraryTagKey() {
        return sbLibraryTagKey;
    }

    public String getSbLibraryTagId() {
        return sbLibraryTagId;
    }

    public String getLocationAccuracy() {
        return locationAccuracy;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getResourceDuration() {
        return resourceDuration;
    }

    public String getAnswer() {
        return answer;
    }

    public String getTagCatg() {
        return tagCatg;
    }

    public String getTagSla() {
        return tagSla;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getNote() {
        return note;
    }

    public String getPassAnswer() {
        return passAnswer;
    }

    public String getSrcTagId() {
        return srcTagId;
    }

    public String getHashtag_id() {
        return hashtag_id;
    }

    public String getHashtag_list() {
        return hashtag_list;
    }

    public String getOrigSbLibraryTagId() {
        return origSbLibraryTagId;
    }

    public String getSrcSbLibraryId() {
        return srcSbLibraryId;
    }

    public String getThresholdExceededInd() {
        return thresholdExceededInd;
    }

    public String getLowerThreshold() {
        return lowerThreshold;
    }

    public String getUpperThreshold() {
        return upperThreshold;
    }

    public String getOperator() {
        return operator;
    }

    public String getUnitShortName() {
        return unitShortName;
    }

    /**
     * Mutable collector for the request's values. It can be reused, since each build() takes a
     * snapshot of its current fields, so changing the builder afterwards does not alter requests
     * already built.
     */
    public static final class Builder {

        /**
         * The first ten fields are public, so callers can assign them directly instead of through
         * with-methods; either way build() reads them the same.
         */
        public String seqId;
        public String identifier;
        public String skipReason;
        public String srcTagId;
        public String hashtag_id;
        public String hashtag_list;
        public String origSbLibraryId;
        public String origSbLibraryTagId;
        public String srcSbLibraryId;
        public String thresholdExceededInd;
        /**
         * The remaining 22 fields are private and, from outside this file, settable only through
         * their with-methods.
         */
        private String addType;
        private String uploadType;
        private String title;
        private String description;
        private String observationId;
        private String tagType;
        private String sbLibraryTagKey;
        private String sbLibraryTagId;
        private String longitude;
        private String latitude;
        private String locationAccuracy;
        private String resourceDuration;
        private String answer;
        private String note;
        private String extraData;
        private String tagSla;
        private String tagCatg;
        private String passAnswer;
        private String lowerThreshold;
        private String upperThreshold;
        private String operator;
        private String unitShortName;



        /**
         * Starts with every field null. Only fields given a with-call or a direct assignment end
         * up non-null in the request.
         */
        public Builder() {
        }

        /**
         * Every with-method overwrites the previous value and returns this, so calls chain in any
         * order. A repeated call keeps the last value: withTitle("a").withTitle("b") builds with
         * title "b".
         */
        public Builder withAddType(String addType) {
            this.addType = addType;
            return this;
        }

        public Builder withUploadType(String uploadType) {
            this.uploadType = uploadType;
            return this;
        }

        public Builder withSeqId(String seqId) {
            this.seqId = seqId;
            return this;
        }

        public Builder withIdentifier(String identifier) {
            this.identifier = identifier;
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

        public Builder withObservationId(String observationId) {
            this.observationId = observationId;
            return this;
        }
        public Builder withTagType(String tagType) {
            this.tagType = tagType;
            return this;
        }

        public Builder withSbLibraryTagKey(String sbLibraryTagKey) {
            this.sbLibraryTagKey = sbLibraryTagKey;
            return this;
        }

        public Builder withSbLibraryTagId(String sbLibraryTagId) {
            this.sbLibraryTagId = sbLibraryTagId;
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

        public Builder withLocationAccuracy(String locationAccuracy) {
            this.locationAccuracy = locationAccuracy;
            return this;
        }

        public Builder withResourceDuration(String resourceDuration) {
            this.resourceDuration = resourceDuration;
            return this;
        }

        public Builder withAnswer(String answer) {
            this.answer = answer;
            return this;
        }

        public Builder withNote(String note) {
            this.note = note;
            return this;
        }

        public Builder withExtraData(String extraData) {
            this.extraData = extraData;
            return this;
        }

        public Builder withTagSla(String tagSla) {
            this.tagSla = tagSla;
            return this;
        }

        public Builder withTagCatg(String tagCatg) {
            this.tagCatg = tagCatg;
            return this;
        }
        public Builder withPassAnswer(String passAnswer) {
            this.passAnswer = passAnswer;
            return this;
        }

        public Builder withSkipReason(String skipReason) {
            this.skipReason = skipReason;
            return this;
        }

        public Builder withSrcTagId(String srcTagId) {
            this.srcTagId = srcTagId;
            return this;
        }
        public Builder withHashtag_id(String hashtag_id) {
            this.hashtag_id = hashtag_id;
            return this;
        }

        public Builder withHashtag_list(String hashtag_list) {
            this.hashtag_list = hashtag_list;
            return this;
        }

        public Builder withOrigSbLibraryId(String origSbLibraryId) {
            this.origSbLibraryId = origSbLibraryId;
            return this;
        }

        public Builder withOrigSbLibraryTagId(String origSbLibraryTagId) {
            this.origSbLibraryTagId = origSbLibraryTagId;
            return this;
        }

        public Builder withSrcSbLibraryId(String srcSbLibraryId) {
            this.srcSbLibraryId = srcSbLibraryId;
            return this;
        }

        /**
         * Threshold values are stored as given, with no comparison between them. build() accepts
         * any combination, including none set.
         */
        public Builder withThresholdExceededInd(String thresholdExceededInd){
            this.thresholdExceededInd = thresholdExceededInd;
            return this;
        }

        public Builder withOperator(String operator) {
            this.operator = operator;
            return this;
        }

        public Builder withUnitShortName(String unitShortName) {
            this.unitShortName = unitShortName;
            return this;
        }

        public Builder withLowerThreshold(String lowerThreshold) {
            this.lowerThreshold = lowerThreshold;
            return this;
        }

        public Builder withUpperThreshold(String upperThreshold) {
            this.upperThreshold = upperThreshold;
            return this;
        }

        /**
         * Each call returns a new request holding the builder's values at that moment. Nothing is
         * validated, so a builder with no calls yields an all-null request, like the public
         * constructor.
         */
        public AddAssignmentTagRequest build() {
            return new AddAssignmentTagRequest(this);
        }
    }
}

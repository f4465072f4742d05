/*
 * Gson data model for one library tag as it arrives from the network, with each field bound to a
 * JSON key by @SerializedName and marked @Expose. Every value is kept as a String, including
 * coordinates, thresholds and flags, so callers parse what they need. The class has no setters or
 * constructor, so its values come from Gson filling the private fields and are read back through
 * the getters. Answers already given to the tag arrive nested as TagResponse objects in the
 * response list.
 */
package com.bravotro.stringbean.network.domain.libraries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Tag {

    @SerializedName("created_by")
    @Expose
    private String created_by;

    @SerializedName("create_user_url")
    @Expose
    private String create_user_url;

    /**
     * Gson accepts either "sb_library_tag_id" or "tag_id" when reading, and writes only
     * "sb_library_tag_id". If one JSON object carries both keys, the one that appears last wins.
     */
    @SerializedName(value = "sb_library_tag_id", alternate = "tag_id")
    @Expose
    private String tagId;

    @SerializedName("src_library_tag_id")
    @Expose
    private String srcTagId;

    @SerializedName("sb_library_id")
    @Expose
    private String libraryId;

    /**
     * Same pattern as tagId: "lib_tag_type" is the written name, and "tag_type" is also accepted
     * on input.
     */
    @SerializedName(value = "lib_tag_type", alternate = "tag_type")
    @Expose
    private String tagType;

    /**
     * Accepts "lib_tag_title" or "tag_title" on input; the value is stored as-is, with no
     * trimming.
     */
    @SerializedName(value = "lib_tag_title", alternate = "tag_title")
    @Expose
    private String title;

    /**
     * Accepts "lib_tag_desc" or "tag_desc" on input, like title.
     */
    @SerializedName(value = "lib_tag_desc", alternate = "tag_desc")
    @Expose
    private String description;

    @SerializedName("lib_tag_obj_url")
    @Expose
    private String objUrl;

    @SerializedName("obj_duration")
    @Expose
    private String objDuration;

    /**
     * Kept as text rather than a boolean, so callers must compare the string themselves; null when
     * the key is absent.
     */
    @SerializedName("is_required")
    @Expose
    private String isRequired;

    @SerializedName("created_date")
    @Expose
    private String createdDate;

    /**
     * Holds the nested answer objects. It is null, not empty, when the JSON has no "response" key,
     * and the getter hands back this same list.
     */
    @SerializedName("response")
    @Expose
    private List<TagResponse> response;

    @SerializedName("sub_sb_library_id")
    @Expose
    private String subSbLibraryId;

    /**
     * Longitude, latitude and accuracy stay strings, so no number format is checked at parse time.
     */
    @SerializedName("longitude")
    @Expose
    private String longitude;

    @SerializedName("latitude")
    @Expose
    private String latitude;

    /**
     * The JSON key "accuracy" is read into locationAccuracy, so the field name and the key differ.
     */
    @SerializedName("accuracy")
    @Expose
    private String locationAccuracy;

    /**
     * This key is camelCase, unlike the snake_case keys around it, and must match the JSON
     * exactly.
     */
    @SerializedName("isLocking")
    @Expose
    private String isLocking;

    @SerializedName("observation_id")
    @Expose
    private String observationId;

    @SerializedName("sb_library_tag_key")
    @Expose
    private String tagKey;

    @SerializedName("pass_answer")
    @Expose
    private String passAnswer;

    @SerializedName("tag_sla")
    @Expose
    private String sla;

    @SerializedName("tag_catg")
    @Expose
    private String catg;

    @SerializedName("extra_data")
    @Expose
    private String extraData;
    // hashtag_list is kept as a single string rather than split into separate hashtag ids
    @SerializedName("hashtag_list")
    @Expose
    private String hashtag_list;

    /**
     * A single hashtag id, stored next to the hashtag_list string above.
     */
    @SerializedName("hashtag_id")
    @Expose
    private String hashtag_id;

    @SerializedName("src_sb_library_id")
    @Expose
    private String srcSbLibraryId;

    @SerializedName("orig_sb_library_id")
    @Expose
    private String origSbLibraryId;

    @SerializedName("orig_sb_library_tag_id")
    @Expose
    private String origSbLibraryTagId;

    @SerializedName("metric_id")
    @Expose
    private String metricId;

    @SerializedName("units_by_metric_id")
    @Expose
    private String unitsByMetricID;

    /**
     * Both thresholds and the operator are plain strings; this class never compares them or parses
     * them into numbers.
     */
    @SerializedName("lower_threshold")
    @Expose
    private String lowerThreshold;

    @SerializedName("upper_threshold")
    @Expose
    private String upperThreshold;

    @SerializedName("operator")
    @Expose
    private String operator;

    @SerializedName("unit_short_name")
    @Expose
    private String unitShortName;

    //The Threshold ind to check for threshold violation
    @SerializedName("threshold_exceeded_ind")
    @Expose
    private String exceededThreshold;

    public String getCreate_user_url() {
        return create_user_url;
    }

    public String getTagId() {
        return tagId;
    }

    public String getSrcTagId() {
        return srcTagId;
    }

    public String getLibraryId() {
        return libraryId;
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

    public String getObjUrl() {
        return objUrl;
    }

    public String getObjDuration() {
        return objDuration;
    }

    public String getIsRequired() {
        return isRequired;
    }

    public String getCreated_by() {
        return created_by;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * Returns the list Gson built, not a copy, so changes made through it show up in this Tag.
     */
    public List<TagResponse> getResponse() {
        return response;
    }

    public String getSubSbLibraryId() {
        return subSbLibraryId;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocationAccuracy() {
        return locationAccuracy;
    }

    public String getIsLocking() {
        return isLocking;
    }

    public String getObservationId() {
        return observationId;
    }

    public String getTagKey() {
        return tagKey;
    }

    public String getPassAnswer() {
        return passAnswer;
    }

    public String getSla() {
        return sla;
    }

    public String getCatg() {
        return catg;
    }

    public String getExtraData() {
        return extraData;
    }

    /**
     * Returns the raw string; any splitting into ids is left to the caller.
     */
    public String getHashtag_list() {
        return hashtag_list;
    }

    public String getHashtag_id() {
        return hashtag_id;
    }
    public String getSrcSbLibraryId() {
        return srcSbLibraryId;
    }

    public String getOrigSbLibraryId() {
        return origSbLibraryId;
    }

    public String getOrigSbLibraryTagId() {
        return origSbLibraryTagId;
    }

    public String getUnitsByMetricID() {
        return unitsByMetricID;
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

    public String getExceededThreshold() {
        return exceededThreshold;
    }
}

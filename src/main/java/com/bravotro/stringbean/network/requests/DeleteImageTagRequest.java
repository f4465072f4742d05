/*
 * Describes the removal of an image tag, sending observation_id, object_url and delete_type keys
 * through Gson. Because delete_type is preset, callers normally supply only the observation id and
 * the object URL, through the setters or the chaining with-methods.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteImageTagRequest {
    @Expose
    @SerializedName("observation_id")
    private String observationId;
    @Expose
    @SerializedName("object_url")
    private String objectUrl;
    /**
     * Starts as tag_by_object_url, so a new instance is sent with that value unless withDeleteType
     * or setDeleteType replaces it.
     */
    @Expose
    @SerializedName("delete_type")
    private String deleteType = "tag_by_object_url";

    public String getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(String deleteType) {
        this.deleteType = deleteType;
    }

    public DeleteImageTagRequest withDeleteType(String deleteType) {
        this.deleteType = deleteType;
        return this;
    }

    public String getObjectUrl() {
        return objectUrl;
    }

    public void setObjectUrl(String objectUrl) {
        this.objectUrl = objectUrl;
    }

    public DeleteImageTagRequest withObjectUrl(String objectUrl) {
        this.objectUrl = objectUrl;
        return this;
    }

    public String getObservationId() {
        return observationId;
    }

    public void setObservationId(String observationId) {
        this.observationId = observationId;
    }

    public DeleteImageTagRequest withObservationId(String observationId) {
        this.observationId = observationId;
        return this;
    }
}

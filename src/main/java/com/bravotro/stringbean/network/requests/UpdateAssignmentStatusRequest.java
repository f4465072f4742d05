/*
 * Built only through the nested Builder. The Builder collects the id, status and time, and build
 * passes it to the private constructor, which copies those values through the setters. update_type
 * is fixed by its initializer to UPDATE_TYPE, and no setter changes it.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Changes the status of an observation (assignment); the time is sent as epoch milliseconds.
 */
public class UpdateAssignmentStatusRequest
{
    /**
     * Public, so the same value that is sent as update_type can be read elsewhere.
     */
    public static final String UPDATE_TYPE = "observation_status";

    /**
     * The field initializer runs before the constructor body, so every instance sends
     * observation_status under this key.
     */
    @SerializedName("update_type")
    @Expose
    private String updateType = UPDATE_TYPE;

    @SerializedName("observation_id")
    @Expose
    private String observationId;

    @SerializedName("observation_status")
    @Expose
    private String status;

    /**
     * A string, so the caller formats the time before calling withTime.
     */
    @SerializedName("status_time")
    @Expose
    private String time;


    /**
     * These setters are public, so a built request can still be changed; the constructor also uses
     * them.
     */
    public void setObservationId(String observationId) {
        this.observationId = observationId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }


    // Private Constructor That Only Builder Can Use!
    private UpdateAssignmentStatusRequest(Builder builder)
    {
        this.setObservationId(builder.observationId);
        this.setStatus(builder.status);
        this.setTime(builder.time);
    }


    /**
     * The Builder does no checks. Values that were never set reach the request as null, and each
     * call to build makes a new request from the Builder's current values.
     */
    public static final class Builder
    {
        private String observationId;
        private String status;
        private String time;

        public Builder()
        {
        }

        public Builder withObservationId(String val)
        {
            observationId = val;
            return this;
        }

        public Builder withStatus(String val)
        {
            status = val;
            return this;
        }

        public Builder withTime(String val)
        {
            time = val;
            return this;
        }

        public UpdateAssignmentStatusRequest build()
        {
            return new UpdateAssignmentStatusRequest(this);
        }
    }
}

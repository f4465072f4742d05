package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Common part of every server reply: the status ("success" or "failed") and, on failure, the
 * error code and the reason.
 */
public class StatusResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("error_code")
    @Expose
    private String errorCode;

    /**
     * No args constructor for use in serialization
     *
     */
    public StatusResponse() {
    }

    /**
     * The message is kept as the reason, so getReason returns it; errorCode stays null.
     */
    public StatusResponse(String status, String message) {
        this.status = status;
        this.reason = message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns this so calls can be chained.
     */
    public StatusResponse withStatus(String status) {
        this.status = status;
        return this;
    }

    public String getReason() {
        return reason;
    }

    public String getErrorCode() {
        return errorCode;
    }
}

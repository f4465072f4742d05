/*
 * Builds the body that changes one of a client's e-mail addresses. client_id names the client and
 * email_type names which address. Each with* call sets one key and returns this.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for changing a client's e-mail address of a given type.
 */
public class UpdateClientEmailRequest {

    /**
     * update_type has no default, so the caller supplies it.
     */
    @SerializedName("update_type")
    @Expose
    private String updateType;

    @SerializedName("client_id")
    @Expose
    private String clientId;

    /**
     * Sent as given; this class does no format check.
     */
    @SerializedName("email_address")
    @Expose
    private String emailAddress;

    @SerializedName("email_type")
    @Expose
    private String emailType;

    public UpdateClientEmailRequest withUpdateType(String updateType) {
        this.updateType = updateType;
        return this;
    }

    public UpdateClientEmailRequest withClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public UpdateClientEmailRequest withEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
        return this;
    }

    public UpdateClientEmailRequest withEmailType(String emailType) {
        this.emailType = emailType;
        return this;
    }
}

/*
 * Builds the body that changes a client's company name and contact first and last names in one
 * request, addressed by client_id. Each with* setter returns this for chaining. With Gson's
 * default settings, a name left null is left out of the JSON rather than sent as null.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for changing a client's company name and contact names.
 */
public class UpdateClientNamesRequest {

    /**
     * No default value; the caller sets the update_type.
     */
    @SerializedName("update_type")
    @Expose
    private String updateType;

    @SerializedName("client_id")
    @Expose
    private String clientId;

    @SerializedName("client_name")
    @Expose
    private String clientName;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    public UpdateClientNamesRequest withUpdateType(String updateType) {
        this.updateType = updateType;
        return this;
    }

    public UpdateClientNamesRequest withClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public UpdateClientNamesRequest withClientName(String clientName) {
        this.clientName = clientName;
        return this;
    }

    public UpdateClientNamesRequest withFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public UpdateClientNamesRequest withLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }
}

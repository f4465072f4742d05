/*
 * Builds the body that changes one phone number of a client, chosen by client_id and phone_type.
 * Each with* call sets one key and returns this.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for changing a client's phone number of a given type.
 */
public class UpdateClientPhoneRequest {

    @SerializedName("update_type")
    @Expose
    private String updateType;

    @SerializedName("client_id")
    @Expose
    private String clientId;

    /**
     * The number is a string sent as given, so any formatting stays as the user typed it.
     */
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    @SerializedName("phone_type")
    @Expose
    private String phoneType;

    /**
     * update_type has no default, so the caller must supply it.
     */
    public UpdateClientPhoneRequest withUpdateType(String updateType) {
        this.updateType = updateType;
        return this;
    }

    public UpdateClientPhoneRequest withClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public UpdateClientPhoneRequest withPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public UpdateClientPhoneRequest withPhoneType(String phoneType) {
        this.phoneType = phoneType;
        return this;
    }
}

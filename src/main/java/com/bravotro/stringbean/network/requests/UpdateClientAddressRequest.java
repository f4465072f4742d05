/*
 * Builds the body that changes one address of a client, chosen by client_id and address_type,
 * through with* setters that each return this. Nothing has a default, including update_type, so
 * the caller sets every key it wants sent. With Gson's default settings, null fields are left out.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for changing a client's address of a given type.
 */
public class UpdateClientAddressRequest {

    @SerializedName("update_type")
    @Expose
    private String updateType;

    @SerializedName("client_id")
    @Expose
    private String clientId;

    /**
     * The address parts are flat keys here rather than an AddressItem, so each one is set by its
     * own with* call.
     */
    @SerializedName("addr1")
    @Expose
    private String addr1;

    @SerializedName("addr2")
    @Expose
    private String addr2;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("zip")
    @Expose
    private String zip;

    /**
     * Unlike AddressItem, this body has no country, latitude or longitude keys.
     */
    @SerializedName("address_type")
    @Expose
    private String addressType;

    public UpdateClientAddressRequest withUpdateType(String updateType) {
        this.updateType = updateType;
        return this;
    }

    public UpdateClientAddressRequest withClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public UpdateClientAddressRequest withAddr1(String addr1) {
        this.addr1 = addr1;
        return this;
    }

    public UpdateClientAddressRequest withAddr2(String addr2) {
        this.addr2 = addr2;
        return this;
    }

    public UpdateClientAddressRequest withCity(String city) {
        this.city = city;
        return this;
    }

    public UpdateClientAddressRequest withState(String state) {
        this.state = state;
        return this;
    }

    public UpdateClientAddressRequest withZip(String zip) {
        this.zip = zip;
        return this;
    }

    public UpdateClientAddressRequest withAddressType(String addressType) {
        this.addressType = addressType;
        return this;
    }
}

/*
 * Builds the body that changes an address of a client site. It has the same keys as
 * UpdateClientAddressRequest but names its target by client_site_id instead of client_id. Each
 * with* setter sets one field and returns this, so the body is built in one chain, and fields that
 * are never set stay null.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Changes the address of a client site; the update type must be set by the caller.
 */
public class UpdateClientSiteAddressRequest {

    @SerializedName("update_type")
    @Expose
    private String updateType;
    /**
     * Sent under client_site_id, the one key that differs from UpdateClientAddressRequest, so the
     * two classes cannot be swapped.
     */
    @SerializedName("client_site_id")
    @Expose
    private String clientSiteId;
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
     * address_type chooses which of the site's addresses is changed.
     */
    @SerializedName("address_type")
    @Expose
    private String addressType;

    public UpdateClientSiteAddressRequest withUpdateType(String updateType) {
        this.updateType = updateType;
        return this;
    }

    public UpdateClientSiteAddressRequest withClientSiteId(String clientSiteId) {
        this.clientSiteId = clientSiteId;
        return this;
    }

    public UpdateClientSiteAddressRequest withAddr1(String addr1) {
        this.addr1 = addr1;
        return this;
    }

    public UpdateClientSiteAddressRequest withAddr2(String addr2) {
        this.addr2 = addr2;
        return this;
    }

    public UpdateClientSiteAddressRequest withCity(String city) {
        this.city = city;
        return this;
    }

    public UpdateClientSiteAddressRequest withState(String state) {
        this.state = state;
        return this;
    }

    public UpdateClientSiteAddressRequest withZip(String zip) {
        this.zip = zip;
        return this;
    }

    public UpdateClientSiteAddressRequest withAddressType(String addressType) {
        this.addressType = addressType;
        return this;
    }
}

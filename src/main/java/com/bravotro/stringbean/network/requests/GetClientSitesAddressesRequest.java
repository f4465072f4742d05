/*
 * Holds the two keys of a get request, get_type and client_id, which are set by chained with*
 * calls that each return this.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the sites of one client with their addresses.
 */
public class GetClientSitesAddressesRequest {

    /**
     * Unlike CheckDataQuotaRequest, get_type has no default here, so the caller must set it.
     */
    @SerializedName("get_type")
    @Expose
    private String getType;
    @SerializedName("client_id")
    @Expose
    private String clientId;

    public GetClientSitesAddressesRequest withGetType(String getType) {
        this.getType = getType;
        return this;
    }

    public GetClientSitesAddressesRequest withClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }
}

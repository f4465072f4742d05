/*
 * Request for a client site's address. Every constructor sets get_type to the GET_TYPE constant,
 * so callers only need to supply a client site id. An instance can be made with the no-arg
 * constructor plus setClientSiteId, with the String constructor, or through Builder, whose build()
 * hands its id to a private constructor. setGetType stays public, so the preset value can still be
 * replaced after construction.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetClientSiteAddressRequest {
    public static final String GET_TYPE = "address_by_client_site_id";

    @SerializedName("get_type")
    @Expose
    private String getType;
    @SerializedName("client_site_id")
    @Expose
    private String clientSiteId;

    /**
     * Sets only get_type; clientSiteId stays null until it is set.
     */
    public GetClientSiteAddressRequest() {
        setGetType(GET_TYPE);
    }

    public GetClientSiteAddressRequest(String clientSiteId) {
        setGetType(GET_TYPE);
        this.clientSiteId = clientSiteId;
    }

    /**
     * Copies the builder's id, which is null if withClientSiteId was never called, and presets
     * get_type the same way as the other constructors.
     */
    private GetClientSiteAddressRequest(Builder builder) {
        setClientSiteId(builder.clientSiteId);
        setGetType(GET_TYPE);
    }

    public String getGetType() {
        return getType;
    }

    public void setGetType(String getType) {
        this.getType = getType;
    }

    public String getClientSiteId() {
        return clientSiteId;
    }

    public void setClientSiteId(String clientSiteId) {
        this.clientSiteId = clientSiteId;
    }

    public static final class Builder {
        private String clientSiteId;

        public Builder() {
        }

        public Builder withClientSiteId(String clientSiteId) {
            this.clientSiteId = clientSiteId;
            return this;
        }

        public GetClientSiteAddressRequest build() {
            return new GetClientSiteAddressRequest(this);
        }
    }
}

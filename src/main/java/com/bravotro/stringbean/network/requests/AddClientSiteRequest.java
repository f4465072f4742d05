/*
 * Builds the body that adds a site under an existing client, named by client_id, with the site's
 * own name and addresses. Each with* setter returns this, and fields left unset stay null.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.bravotro.stringbean.network.domain.user.get.AddressItem;

import java.util.List;

/**
 * Adds a client site with its addresses to a client.
 */
public class AddClientSiteRequest {

    /**
     * There are no defaults; add_type and user_type come only from the caller.
     */
    @SerializedName("add_type")
    @Expose
    private String addType;
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("client_id")
    @Expose
    private String clientId;
    @SerializedName("client_site_name")
    @Expose
    private String clientSiteName;
    /**
     * Each AddressItem is written with its own keys, and the list reference is kept as given.
     */
    @SerializedName("addresses")
    @Expose
    private List<AddressItem> addresses;

    public AddClientSiteRequest withAddType(String addType) {
        this.addType = addType;
        return this;
    }

    public AddClientSiteRequest withUserType(String userType) {
        this.userType = userType;
        return this;
    }

    public AddClientSiteRequest withClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public AddClientSiteRequest withClientSiteName(String clientSiteName) {
        this.clientSiteName = clientSiteName;
        return this;
    }

    public AddClientSiteRequest withAddresses(List<AddressItem> addresses) {
        this.addresses = addresses;
        return this;
    }
}

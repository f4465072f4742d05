/*
 * Wraps the list Gson reads from "user_client_sites_items"; GetAllContactResponse holds it as its
 * client-site part.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClientsSitesSubResponse {
    /**
     * A list of the user client sites from response
     */
    @SerializedName("user_client_sites_items")
    @Expose
    private List<UserClientSiteResponse> clientsSites;

    /**
     * Returns the stored list itself, so changes a caller makes show up here; it is null if the
     * key was absent.
     */
    public List<UserClientSiteResponse> getClientsSites() {
        return clientsSites;
    }

    public void setClientsSites(List<UserClientSiteResponse> clientsSites) {
        this.clientsSites = clientsSites;
    }
}

/*
 * Gson model of a location-quota reply that holds two strings beside the StatusResponse base: a
 * count of client sites and a permission value, both left unparsed.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckLocationQuotaResponse extends StatusResponse {

    /**
     * Arrives as text; a caller that wants a number must parse it and handle null when the key is
     * absent.
     */
    @SerializedName("total_client_sites")
    @Expose
    private String totalClientSites;
    @SerializedName("permission")
    @Expose
    private String permission;

    public String getTotalClientSites() {
        return totalClientSites;
    }

    public void setTotalClientSites(String totalClientSites) {
        this.totalClientSites = totalClientSites;
    }

    public CheckLocationQuotaResponse withTotalClientSites(String totalClientSites) {
        this.totalClientSites = totalClientSites;
        return this;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public CheckLocationQuotaResponse withPermission(String permission) {
        this.permission = permission;
        return this;
    }

}

/*
 * Carries a request to rename a client site: an update type, the site id and the new name, each
 * sent under its JSON key. Fields start null; setters and the fluent with methods both change the
 * same object, and the with methods return it for chaining.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateClientSiteNameRequest
{
    @SerializedName("update_type")
    @Expose
    private String updateType;

    @SerializedName("client_site_id")
    @Expose
    private String clientSiteId;

    @SerializedName("client_site_name")
    @Expose
    private String clientSiteName;


    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    /**
     * Returns this same object, so new
     * UpdateClientSiteNameRequest().withUpdateType(...).withClientSiteId(...).withClientSiteName(...)
     * builds the request in one expression.
     */
    public UpdateClientSiteNameRequest withUpdateType(String updateType) {
        this.updateType = updateType;
        return this;
    }

    public String getClientSiteId() {
        return clientSiteId;
    }

    public void setClientSiteId(String clientSiteId) {
        this.clientSiteId = clientSiteId;
    }

    public UpdateClientSiteNameRequest withClientSiteId(String clientSiteId) {
        this.clientSiteId = clientSiteId;
        return this;
    }

    public String getClientSiteName() {
        return clientSiteName;
    }

    public void setClientSiteName(String clientSiteName) {
        this.clientSiteName = clientSiteName;
    }

    public UpdateClientSiteNameRequest withClientSiteName(String clientSiteName) {
        this.clientSiteName = clientSiteName;
        return this;
    }
}

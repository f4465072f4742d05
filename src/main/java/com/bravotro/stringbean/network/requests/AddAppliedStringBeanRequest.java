/*
 * Holds the three string values sent to add an applied string bean: add type, library id and
 * client site id, each under the JSON key in its @SerializedName. Every value can be set with a
 * plain setter or with a with-method that returns the same instance. Unset values stay null, and
 * Gson by default leaves null fields out of the output.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddAppliedStringBeanRequest {
    @SerializedName("add_type")
    @Expose
    private String addType;
    @SerializedName("sb_library_id")
    @Expose
    private String sbLibraryId;
    @SerializedName("client_site_id")
    @Expose
    private String clientSiteId;

    public String getAddType() {
        return addType;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }

    public AddAppliedStringBeanRequest withAddType(String addType) {
        this.addType = addType;
        return this;
    }

    public String getSbLibraryId() {
        return sbLibraryId;
    }

    public void setSbLibraryId(String sbLibraryId) {
        this.sbLibraryId = sbLibraryId;
    }

    public AddAppliedStringBeanRequest withSbLibraryId(String sbLibraryId) {
        this.sbLibraryId = sbLibraryId;
        return this;
    }

    public String getClientSiteId() {
        return clientSiteId;
    }

    public void setClientSiteId(String clientSiteId) {
        this.clientSiteId = clientSiteId;
    }

    public AddAppliedStringBeanRequest withClientSiteId(String clientSiteId) {
        this.clientSiteId = clientSiteId;
        return this;
    }
}

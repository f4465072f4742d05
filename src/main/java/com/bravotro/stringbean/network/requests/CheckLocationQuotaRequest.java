/*
 * Request body for a client-site quota check that carries only a get_type key.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckLocationQuotaRequest {
    /**
     * Preset to check_client_site_quota, so a bare new instance already carries the needed
     * get_type; the setters are only for overriding it.
     */
    @Expose
    @SerializedName("get_type")
    private String getType = "check_client_site_quota";

    public String getGetType() {
        return getType;
    }

    public void setGetType(String getType) {
        this.getType = getType;
    }

    public CheckLocationQuotaRequest withGetType(String getType) {
        this.getType = getType;
        return this;
    }

}

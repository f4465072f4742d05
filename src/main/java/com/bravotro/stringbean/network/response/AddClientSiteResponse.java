/*
 * Gson model of a reply that adds one string ID to the StatusResponse base, read from the JSON key
 * "new_add_user_by_type_id". The field is private, so callers reach it through the getter, the
 * setter or the chaining with-method.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response model for add_client_site HTTP call.
 */

public class AddClientSiteResponse extends StatusResponse {

    // the ID of the newly added client site
    @SerializedName("new_add_user_by_type_id")
    @Expose
    private String newAddUserByTypeId;

    public String getNewAddUserByTypeId() {
        return newAddUserByTypeId;
    }

    public void setNewAddUserByTypeId(String newAddUserByTypeId) {
        this.newAddUserByTypeId = newAddUserByTypeId;
    }

    public AddClientSiteResponse withNewAddUserByTypeId(String newAddUserByTypeId) {
        this.newAddUserByTypeId = newAddUserByTypeId;
        return this;
    }
}

package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request that asks the server for the storage status of the account.
 */
public class CheckDataQuotaRequest {
    /**
     * Defaults to the storage status query, so a bare new instance is already a complete request.
     */
    @Expose
    @SerializedName("get_type")
    private String getType = "my_account_storage_status";

    public CheckDataQuotaRequest withGetType(String getType) {
        this.getType = getType;
        return this;
    }

}

package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response model for add_client HTTP call.
 */

public class AddClientResponse extends StatusResponse {
    // the ID of the newly added client
    @SerializedName("new_add_user_by_type_id")
    @Expose
    public String newAddUserByTypeId;
}

/*
 * Parses one entry of the client list. Gson fills each field from the key in its @SerializedName,
 * and the class exposes the values only through getters.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One client of the contact list.
 */
public class ClientResponse {

    @SerializedName("client_id")
    @Expose
    private String clientId;
    @SerializedName("client_name")
    @Expose
    private String clientName;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("job_title")
    @Expose
    private String jobTitle;
    /**
     * obj_key is held as a plain string; GetClientResponse.ClientItem reads the same key.
     */
    @SerializedName("obj_key")
    @Expose
    private String objKey;

    public String getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getObjKey() {
        return objKey;
    }
}

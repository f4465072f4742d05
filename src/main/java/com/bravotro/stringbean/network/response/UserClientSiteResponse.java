/*
 * Holds one row of a contact list that ties a person to a client site: the site and client ids,
 * the site name, the person's name, job title and user type, and an object key. Gson fills each
 * field from the snake_case key named on it. The class offers getters only, so a key missing from
 * the reply leaves its getter returning null.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One client site of the contact list.
 */
public class UserClientSiteResponse {

    @SerializedName("client_site_id")
    @Expose
    private String clientSiteId;
    @SerializedName("client_id")
    @Expose
    private String clientId;
    @SerializedName("client_site_name")
    @Expose
    private String clientSiteName;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("job_title")
    @Expose
    private String jobTitle;
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("obj_key")
    @Expose
    private String objKey;

    public String getClientSiteId() {
        return clientSiteId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSiteName() {
        return clientSiteName;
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

    public String getUserType() {
        return userType;
    }

    public String getObjKey() {
        return objKey;
    }
}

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

    public void setClientSiteId(String clientSiteId) {
        this.clientSiteId = clientSiteId;
    }

    public UserClientSiteResponse withClientSiteId(String clientSiteId) {
        this.clientSiteId = clientSiteId;
        return this;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public UserClientSiteResponse withClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public String getClientSiteName() {
        return clientSiteName;
    }

    public void setClientSiteName(String clientSiteName) {
        this.clientSiteName = clientSiteName;
    }

    public UserClientSiteResponse withClientSiteName(String clientSiteName) {
        this.clientSiteName = clientSiteName;
        return this;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public UserClientSiteResponse withFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public UserClientSiteResponse withLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public UserClientSiteResponse withJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
        return this;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public UserClientSiteResponse withUserType(String userType) {
        this.userType = userType;
        return this;
    }

    public String getObjKey() {
        return objKey;
    }

    public void setObjKey(String objKey) {
        this.objKey = objKey;
    }

    public UserClientSiteResponse withObjKey(String objKey) {
        this.objKey = objKey;
        return this;
    }
}

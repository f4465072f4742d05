package com.bravotro.stringbean.network.domain.user.get;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.bravotro.stringbean.network.response.StatusResponse;

import java.util.List;

/**
 * A user's details with the user's addresses and phones.
 */
public class GetUserResponse extends StatusResponse {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("user_url")
    @Expose
    private String userUrl;
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("job_title")
    @Expose
    private String jobTitle;
    @SerializedName("addresses")
    @Expose
    private List<AddressItem> addresses;
    @SerializedName("phones")
    @Expose
    private List<PhoneItem> phones;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public List<AddressItem> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<AddressItem> addresses) {
        this.addresses = addresses;
    }

    public List<PhoneItem> getPhones() {
        return phones;
    }

    public void setPhones(List<PhoneItem> phones) {
        this.phones = phones;
    }
}

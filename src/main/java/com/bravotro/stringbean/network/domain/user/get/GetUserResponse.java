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

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public String getUserType() {
        return userType;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public List<AddressItem> getAddresses() {
        return addresses;
    }

    public List<PhoneItem> getPhones() {
        return phones;
    }
}

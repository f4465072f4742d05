package com.bravotro.stringbean.network.domain.user.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.bravotro.stringbean.network.response.StatusResponse;

/**
 * Reply of a login: the token and what the app keeps of the user (ids, names, picture, role).
 */
public class UserCredentials extends StatusResponse {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("token_encoded")
    @Expose
    private String tokenEncoded;
    @SerializedName("token_expiration_date")
    @Expose
    private String tokenExpirationDate;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_url")
    @Expose
    private String userUrl;
    @SerializedName("user_abb")
    @Expose
    private String userAbb;
    @SerializedName("user_role")
    @Expose
    private String userRole;
    @SerializedName("job_title")
    @Expose
    private String jobTitle;
    @SerializedName("company_url")
    @Expose
    private String companyUrl;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("is_trial")
    @Expose
    private String isTrial;
    @SerializedName("time_zone")
    @Expose
    private String timeZone;

    public String getToken() {
        return token;
    }

    public String getTokenEncoded() {
        return tokenEncoded;
    }

    public String getTokenExpirationDate() {
        return tokenExpirationDate;
    }

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public String getUserAbb() {
        return userAbb;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getCompanyUrl() {
        return companyUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getIsTrial() {
        return isTrial;
    }

    public String getTimeZone() {
        return timeZone;
    }
}

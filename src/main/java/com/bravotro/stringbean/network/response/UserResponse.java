/*
 * Holds one person of the contact list as Gson reads it: id, first and last name, a URL and the
 * user type, each kept as a string under its snake_case key. There are no setters, and a key
 * absent from the reply leaves its field null.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One employee of the contact list; the user id is a decimal string.
 */
public class UserResponse {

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
}

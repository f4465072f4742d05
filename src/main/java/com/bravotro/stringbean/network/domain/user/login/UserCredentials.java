/*
 * Parses a login reply. StatusResponse supplies the status fields, and each field here is read
 * from the key in its @SerializedName. The class has no setters, so its values are set only by
 * Gson parsing.
 */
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
    /**
     * The token comes in two forms, token and token_encoded. Each getter returns the value of its
     * own key, and neither value is derived from the other in this class.
     */
    @SerializedName("token_encoded")
    @Expose
    private String tokenEncoded;
    @SerializedName("user_id")
    @Expose
    private String userId;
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

    public String getToken() {
        return token;
    }

    public String getTokenEncoded() {
        return tokenEncoded;
    }

    public String getUserId() {
        return userId;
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
}

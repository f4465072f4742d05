package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for a password reset of an account, named by its login name.
 */
public class ForgotPasswordRequest {

    @SerializedName("update_type")
    @Expose
    private String updateType;
    @SerializedName("login_name")
    @Expose
    private String loginName;

    public String getUpdateType() {
        return updateType;
    }

    public ForgotPasswordRequest withUpdateType(String updateType) {
        this.updateType = updateType;
        return this;
    }

    public String getLoginName() {
        return loginName;
    }

    public ForgotPasswordRequest withLoginName(String loginName) {
        this.loginName = loginName;
        return this;
    }
}

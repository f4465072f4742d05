package com.bravotro.stringbean.network.domain.user.changepassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sets a new password; the login name and the old password travel in the body, as no token is sent.
 */
public class ChangePasswordRequest {

    @SerializedName("update_type")
    @Expose
    private String updateType;
    @SerializedName("login_name")
    @Expose
    private String loginName;
    @SerializedName("old_password")
    @Expose
    private String oldPassword;
    @SerializedName("password")
    @Expose
    private String password;

    public String getUpdateType() {
        return updateType;
    }

    public ChangePasswordRequest withUpdateType(String updateType) {
        this.updateType = updateType;
        return this;
    }

    public String getLoginName() {
        return loginName;
    }

    public ChangePasswordRequest withLoginName(String loginName) {
        this.loginName = loginName;
        return this;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public ChangePasswordRequest withOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public ChangePasswordRequest withPassword(String password) {
        this.password = password;
        return this;
    }
}

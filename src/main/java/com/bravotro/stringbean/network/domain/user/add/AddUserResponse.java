/*
 * Holds the server's reply to an add-user call as six JSON string fields: status, reason, and the
 * identifiers of the newly created phone, user, email and address records. Gson fills the fields
 * by their serialized names through the no-args constructor, and callers read them through the
 * getters. Each field also has a setter and a with-method. A with-method changes this same object
 * and returns it, so calls can be chained.
 */
package com.bravotro.stringbean.network.domain.user.add;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddUserResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("new_phone_id")
    @Expose
    private String newPhoneId;
    @SerializedName("new_user_id")
    @Expose
    private String newUserId;
    @SerializedName("new_email_id")
    @Expose
    private String newEmailId;
    @SerializedName("new_address_id")
    @Expose
    private String newAddressId;

    /**
     * No args constructor for use in serialization
     *
     */
    public AddUserResponse() {
    }

    /**
     * Assigns every field in argument order. Any argument may be null, and the field then stays
     * null, just as a key missing from the JSON reply would leave it.
     */
    public AddUserResponse(String status, String reason, String newPhoneId, String newUserId, String newEmailId, String newAddressId) {
        this.status = status;
        this.reason = reason;
        this.newPhoneId = newPhoneId;
        this.newUserId = newUserId;
        this.newEmailId = newEmailId;
        this.newAddressId = newAddressId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Sets the field on this instance and returns the same instance rather than a copy. A chain
     * such as withStatus(a).withReason(b) therefore edits one object.
     */
    public AddUserResponse withStatus(String status) {
        this.status = status;
        return this;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public AddUserResponse withReason(String reason) {
        this.reason = reason;
        return this;
    }

    public String getNewPhoneId() {
        return newPhoneId;
    }

    public void setNewPhoneId(String newPhoneId) {
        this.newPhoneId = newPhoneId;
    }

    public AddUserResponse withNewPhoneId(String newPhoneId) {
        this.newPhoneId = newPhoneId;
        return this;
    }

    public String getNewUserId() {
        return newUserId;
    }

    public void setNewUserId(String newUserId) {
        this.newUserId = newUserId;
    }

    public AddUserResponse withNewUserId(String newUserId) {
        this.newUserId = newUserId;
        return this;
    }

    public String getNewEmailId() {
        return newEmailId;
    }

    public void setNewEmailId(String newEmailId) {
        this.newEmailId = newEmailId;
    }

    public AddUserResponse withNewEmailId(String newEmailId) {
        this.newEmailId = newEmailId;
        return this;
    }

    public String getNewAddressId() {
        return newAddressId;
    }

    public void setNewAddressId(String newAddressId) {
        this.newAddressId = newAddressId;
    }

    public AddUserResponse withNewAddressId(String newAddressId) {
        this.newAddressId = newAddressId;
        return this;
    }

}

/*
 * Single flat request body for user get calls. get_type selects the kind of lookup, and
 * address_type, email_type and phone_type carry the filter that goes with it. Unlike the per-kind
 * subclasses in GetRequestHolder, one object holds all four fields, so the caller decides which to
 * fill and unset fields stay null. Its GetType constants hold the same string values as
 * GetRequestHolder's.
 */
package com.bravotro.stringbean.network.domain.user.get;

import androidx.annotation.StringDef;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GetUserRequest {

    public static final String ADDRESS = "address";
    public static final String EMAIL = "email";
    public static final String IS_LOGIN_NAME_EXIST = "is_login_name_exist";
    public static final String NAME = "name";
    public static final String PHONE = "phone";
    public static final String TOKEN_TTL = "token_ttl";

    /**
     * Source-only lint annotation listing the allowed get_type values. Nothing checks them at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            ADDRESS, EMAIL, IS_LOGIN_NAME_EXIST, NAME, PHONE, TOKEN_TTL
    })
    public @interface GetType {}

    @SerializedName("get_type")
    @Expose
    private String getType;
    @SerializedName("address_type")
    @Expose
    private String addressType;
    @SerializedName("email_type")
    @Expose
    private String emailType;
    @SerializedName("phone_type")
    @Expose
    private String phoneType;

    /**
     * No args constructor for use in serialization
     *
     */
    public GetUserRequest() {
    }

    /**
     * Takes all four fields at once. Pass null for the filters a given get_type does not use:
     * (EMAIL, null, t, null) sets only get_type and email_type.
     */
    public GetUserRequest(String getType, String addressType, String emailType, String phoneType) {
        this.getType = getType;
        this.addressType = addressType;
        this.emailType = emailType;
        this.phoneType = phoneType;
    }

    public String getGetType() {
        return getType;
    }

    public void setGetType(String getType) {
        this.getType = getType;
    }

    /**
     * Changes this request in place and returns it. Chaining withGetType and withPhoneType fills
     * two fields on one object.
     */
    public GetUserRequest withGetType(String getType) {
        this.getType = getType;
        return this;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public GetUserRequest withAddressType(String addressType) {
        this.addressType = addressType;
        return this;
    }

    public String getEmailType() {
        return emailType;
    }

    public void setEmailType(String emailType) {
        this.emailType = emailType;
    }

    public GetUserRequest withEmailType(String emailType) {
        this.emailType = emailType;
        return this;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public GetUserRequest withPhoneType(String phoneType) {
        this.phoneType = phoneType;
        return this;
    }

}

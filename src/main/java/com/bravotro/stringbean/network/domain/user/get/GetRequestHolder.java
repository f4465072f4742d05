/*
 * Builds get-request bodies. GetRequest holds the get_type key, and the three nested subclasses
 * each set it to ADDRESS, EMAIL or PHONE and add one type field of their own. Each subclass
 * constructor first runs GetRequest's no-args constructor, which leaves get_type null, and then
 * calls withGetType to set it. Every subclass instance therefore carries its constant whichever
 * constructor is used. In each subclass, getPhoneType, setPhoneType and withAddressType act on
 * that class's own field, whether address_type, email_type or phone_type.
 */
package com.bravotro.stringbean.network.domain.user.get;

import androidx.annotation.StringDef;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GetRequestHolder {
    public static final String ADDRESS = "address";
    public static final String EMAIL = "email";
    public static final String IS_LOGIN_NAME_EXIST = "is_login_name_exist";
    public static final String NAME = "name";
    public static final String PHONE = "phone";
    public static final String TOKEN_TTL = "token_ttl";

    /**
     * Kept only in source for lint checks. It limits annotated strings to the six constants and is
     * absent at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            ADDRESS, EMAIL, IS_LOGIN_NAME_EXIST, NAME, PHONE, TOKEN_TTL
    })
    public @interface GetType {
    }

    public static class GetRequest {

        @SerializedName("get_type")
        @Expose
        private String getType;

        /**
         * Leaves get_type null. Each subclass calls this constructor and then sets the type
         * itself.
         */
        public GetRequest() {

        }

        public GetRequest(String getType) {
            this.getType = getType;
        }

        public String getGetType() {
            return getType;
        }

        public void setGetType(String getType) {
            this.getType = getType;
        }

        public GetRequest withGetType(String getType) {
            this.getType = getType;
            return this;
        }
    }

    public static class GetAddressByType extends GetRequest {

        @SerializedName("address_type")
        @Expose
        private String addressType;

        public GetAddressByType() {
            super();
            withGetType(ADDRESS);
        }

        /**
         * The implicit super() runs before this body, so get_type is null until withGetType
         * assigns ADDRESS. The return value of withGetType can be ignored because it is this same
         * object.
         */
        public GetAddressByType(String addressType) {
            this.addressType = addressType;
            withGetType(ADDRESS);
        }

        /**
         * Reads address_type. In this class the getPhoneType and setPhoneType names are the way to
         * reach that field.
         */
        public String getPhoneType() {
            return addressType;
        }

        public void setPhoneType(String addressType) {
            this.addressType = addressType;
        }

        public GetAddressByType withAddressType(String addressType) {
            this.addressType = addressType;
            return this;
        }
    }

    /**
     * Sends email_type with get_type set to email.
     */
    public static class GetEmailByType extends GetRequest {

        @SerializedName("email_type")
        @Expose
        private String emailType;

        public GetEmailByType() {
            super();
            withGetType(EMAIL);
        }

        /**
         * Same order as the address variant: the field is assigned first, then get_type becomes
         * email. The JSON therefore always carries both keys unless emailType is null.
         */
        public GetEmailByType(String emailType) {
            this.emailType = emailType;
            withGetType(EMAIL);
        }

        public String getPhoneType() {
            return emailType;
        }

        public void setPhoneType(String emailType) {
            this.emailType = emailType;
        }

        public GetEmailByType withAddressType(String emailType) {
            this.emailType = emailType;
            return this;
        }
    }

    /**
     * Sends phone_type with get_type set to phone.
     */
    public static class GetPhoneByType extends GetRequest {

        @SerializedName("phone_type")
        @Expose
        private String phoneType;

        public GetPhoneByType() {
            super();
            withGetType(PHONE);
        }

        public GetPhoneByType(String phoneType) {
            this.phoneType = phoneType;

            withGetType(PHONE);
        }

        public String getPhoneType() {
            return phoneType;
        }

        public void setPhoneType(String phoneType) {
            this.phoneType = phoneType;
        }

        /**
         * Writes phone_type despite the method name and returns this instance for chaining.
         */
        public GetPhoneByType withAddressType(String phoneType) {
            this.phoneType = phoneType;
            return this;
        }
    }
}

/*
 * Builds the JSON bodies for delete requests. Each nested subclass of DeleteRequest fixes
 * delete_type to one of the string constants here and adds the JSON fields that kind of delete
 * needs. Subclass constructors pass their constant up through DeleteRequest's constructor, so the
 * type is set before any other field is assigned. Gson writes the inherited delete_type key
 * together with the subclass's own keys. The three by-user variants carry nothing but the type.
 * withDeleteType and setDeleteType stay public, so a caller can still overwrite the type an
 * instance was built with.
 */
package com.bravotro.stringbean.network.domain.user.delete;

import androidx.annotation.StringDef;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DeleteUserRequestHolder {

    /**
     * Wire values for delete_type. A subclass below passes one of these to its superclass
     * constructor, and the string is sent exactly as written here.
     */
    public static final String ADDRESS_BY_TYPE = "address_by_type";
    public static final String ADDRESS_BY_USER = "address_by_user";
    public static final String EMAIL_BY_ADDRESS = "email_by_address";
    public static final String EMAIL_BY_TYPE = "email_by_type";
    public static final String EMAIL_BY_USER = "email_by_user";
    public static final String PHONE_BY_NUMBER = "phone_by_number";
    public static final String PHONE_BY_TYPE = "phone_by_type";
    public static final String PHONE_BY_USER = "phone_by_user";
    public static final String USER = "user";

    /**
     * With SOURCE retention the annotation is dropped at compile time. It limits String parameters
     * or fields annotated with DeleteType to the listed constants during lint checks, but it has
     * no effect at run time or on Gson.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            ADDRESS_BY_TYPE, ADDRESS_BY_USER, EMAIL_BY_ADDRESS, EMAIL_BY_TYPE, EMAIL_BY_USER,
            PHONE_BY_NUMBER, PHONE_BY_TYPE, PHONE_BY_USER, USER
    })
    public @interface DeleteType {}

    /**
     * Base request that holds only delete_type. If it is built with the no-args constructor the
     * type stays null, and with Gson's default settings a null field is left out of the JSON.
     */
    public static class DeleteRequest {

        @SerializedName("delete_type")
        @Expose
        private String deleteType;

        /**
         * No args constructor for use in serialization
         *
         */
        public DeleteRequest() {
        }

        /**
         * Each subclass calls this through super(...) with its own constant, so the type is set
         * before the subclass assigns its own fields.
         */
        public DeleteRequest(String deleteType) {
            this.deleteType = deleteType;
        }

        public String getDeleteType() {
            return deleteType;
        }

        public void setDeleteType(String deleteType) {
            this.deleteType = deleteType;
        }

        public DeleteRequest withDeleteType(String deleteType) {
            this.deleteType = deleteType;
            return this;
        }

    }

    public static class AddressByTypeRequest extends DeleteRequest {

        @SerializedName("address_type")
        @Expose
        private String addressType;

        /**
         * No args constructor for use in serialization
         *
         */
        public AddressByTypeRequest() {
            // Even the serialization constructor fixes the type. An instance that Gson creates
            // from JSON without a delete_type key still reports ADDRESS_BY_TYPE, while a key that
            // is present overwrites it after construction.
            super(ADDRESS_BY_TYPE);
        }

        public AddressByTypeRequest(String addressType) {
            super(ADDRESS_BY_TYPE);
            this.addressType = addressType;
        }

        public String getAddressType() {
            return addressType;
        }

        public void setAddressType(String addressType) {
            this.addressType = addressType;
        }

        public AddressByTypeRequest withAddressType(String addressType) {
            this.addressType = addressType;
            return this;
        }

    }

    /**
     * Sends only delete_type set to address_by_user. With no other fields, the JSON body is that
     * single key.
     */
    public static class AddressByUserRequest extends DeleteRequest {


        /**
         * No args constructor for use in serialization
         *
         */
        public AddressByUserRequest() {
            super(ADDRESS_BY_USER);
        }

    }

    public static class EmailByTypeRequest extends DeleteRequest {

        @SerializedName("email_type")
        @Expose
        private String emailType;

        /**
         * No args constructor for use in serialization
         *
         */
        public EmailByTypeRequest() {
            super(EMAIL_BY_TYPE);
        }

        public EmailByTypeRequest(String emailType) {
            super(EMAIL_BY_TYPE);
            this.emailType = emailType;
        }

        public String getEmailType() {
            return emailType;
        }

        public void setEmailType(String emailType) {
            this.emailType = emailType;
        }

        public EmailByTypeRequest withEmailType(String emailType) {
            this.emailType = emailType;
            return this;
        }

    }

    public static class EmailByAddressRequest extends DeleteRequest {

        @SerializedName("email_address")
        @Expose
        private String emailAddress;

        /**
         * No args constructor for use in serialization
         *
         */
        public EmailByAddressRequest() {
            super(EMAIL_BY_ADDRESS);
        }

        /**
         * The string is sent under the email_address key beside delete_type email_by_address.
         * Nothing here checks its format.
         */
        public EmailByAddressRequest(String emailAddress) {
            super(EMAIL_BY_ADDRESS);
            this.emailAddress = emailAddress;
        }

        public String getEmailAddress() {
            return emailAddress;
        }

        public void setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
        }

        public EmailByAddressRequest withEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
            return this;
        }

    }

    public static class EmailByUserRequest extends DeleteRequest {


        /**
         * No args constructor for use in serialization
         *
         */
        public EmailByUserRequest() {
            super(EMAIL_BY_USER);
        }

    }

    public static class PhoneByTypeRequest extends DeleteRequest {

        @SerializedName("phone_type")
        @Expose
        private String phoneType;

        /**
         * No args constructor for use in serialization
         *
         */
        public PhoneByTypeRequest() {
            super(PHONE_BY_TYPE);
        }

        public PhoneByTypeRequest(String phoneType) {
            super(PHONE_BY_TYPE);
            this.phoneType = phoneType;
        }

        public String getPhoneType() {
            return phoneType;
        }

        public void setPhoneType(String phoneType) {
            this.phoneType = phoneType;
        }

        public PhoneByTypeRequest withPhoneType(String phoneType) {
            this.phoneType = phoneType;
            return this;
        }

    }

    public static class PhoneByNumberRequest extends DeleteRequest {

        @SerializedName("phone_number")
        @Expose
        private String phoneNumber;
        @SerializedName("phone_ext")
        @Expose
        private String phoneExt;

        /**
         * No args constructor for use in serialization
         *
         */
        public PhoneByNumberRequest() {
            super(PHONE_BY_NUMBER);
        }

        /**
         * Both number and extension are sent. A null extension is left out under Gson's default
         * null handling: new PhoneByNumberRequest("123", null) serializes as delete_type and
         * phone_number only.
         */
        public PhoneByNumberRequest(String phoneNumber, String phoneExt) {
            super(PHONE_BY_NUMBER);
            this.phoneNumber = phoneNumber;
            this.phoneExt = phoneExt;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public PhoneByNumberRequest withPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public String getPhoneExt() {
            return phoneExt;
        }

        public void setPhoneExt(String phoneExt) {
            this.phoneExt = phoneExt;
        }

        /**
         * Like the other with-methods, this edits the instance in place and returns it.
         * withPhoneNumber(n).withPhoneExt(e) therefore fills both fields on one request.
         */
        public PhoneByNumberRequest withPhoneExt(String phoneExt) {
            this.phoneExt = phoneExt;
            return this;
        }

    }

    public static class PhoneByUserRequest extends DeleteRequest {


        /**
         * No args constructor for use in serialization
         *
         */
        public PhoneByUserRequest() {
            super(PHONE_BY_USER);
        }

    }
}

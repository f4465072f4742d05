/*
 * Groups the request bodies for the different kinds of user update. Every body extends
 * UpdateRequest, whose update_type string tells the kinds apart. Each subclass constructor stores
 * one of the constants below in it, except AccountOperationTypeRequest and PhoneTypeRequest, which
 * take the type from the caller. The remaining fields hold the data for that kind. They are set
 * through constructor arguments, plain setters, or chainable with-methods that return the same
 * instance, and fields left unset stay null.
 */
package com.bravotro.stringbean.network.domain.user.update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UpdateUserRequestHolder {

    /**
     * The strings below are the values stored in update_type. A subclass whose constructor names
     * one of them carries that value whichever of its constructors is used.
     */
    public static final String ADDRESS_BY_TYPE = "address_by_type";
    public static final String PASSWORD = "password";
    public static final String NAME = "name";
    public static final String LOG_OUT = "log_out";
    public static final String EMAIL_ADDRESS_BY_TYPE = "email_address_by_type";
    public static final String PHONE_NUMBER_BY_TYPE = "phone_number_by_type";
    public static final String FORGOT_PASSWORD = "forgot_password";
    public static final String PHONE_TYPE_BY_NUMBER = "phone_type_by_number";
    public static final String EMAIL_TYPE_BY_EMAIL_ADDRESS = "email_type_by_email_address";
    public static final String UNLOCK_ACCOUNT = "unlock_account";
    public static final String UNEXPIRE_ACCOUNT = "unexpire_account";

    /**
     * With SOURCE retention this marker is dropped at compile time. It only tags parameters that
     * expect one of the type strings above and does not check the value passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UpdateType {}

    /**
     * Base of every request here. It is static, so its instances need no enclosing
     * UpdateUserRequestHolder, and its only state is the type string.
     */
    public static class UpdateRequest{
        private String update_type;

        public String getUpdate_type() {
            return update_type;
        }

        /**
         * Chainable setter called by the subclass constructors. It returns this typed as
         * UpdateRequest, so a chain that starts with it loses the subclass's own with-methods.
         */
        public UpdateRequest update_type(String update_type) {
            this.update_type = update_type;
            return this;
        }
    }

    /**
     * Carries an account operation for one login name. The type is not fixed here: the caller
     * chooses it, for example UNLOCK_ACCOUNT, and any string is accepted.
     */
    public static class AccountOperationTypeRequest extends UpdateRequest {
        private String loginName;
        public AccountOperationTypeRequest(String loginName, @UpdateType String updateType) {
            this.loginName = loginName;
            update_type(updateType);
        }

        /**
         * Leaves loginName null; set it afterwards with setLoginName or withLoginName.
         */
        public AccountOperationTypeRequest(@UpdateType String updateType) {
            update_type(updateType);
        }

        public String getLoginName() {
            return loginName;
        }

        /**
         * setLoginName and withLoginName store the same field; only the latter returns this for
         * chaining.
         */
        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public AccountOperationTypeRequest withLoginName(String loginName) {
            this.loginName = loginName;
            return this;
        }
    }

    /**
     * Type is always EMAIL_TYPE_BY_EMAIL_ADDRESS, and the request keys on an email address.
     */
    public static class EmailTypeByEmailAddressRequest extends UpdateRequest {
        private String emailAddress;
        public EmailTypeByEmailAddressRequest(String emailAddress){
            this.emailAddress = emailAddress;
            update_type(UpdateUserRequestHolder.EMAIL_TYPE_BY_EMAIL_ADDRESS);
        }

        /**
         * The no-arg form leaves emailAddress null until a setter fills it.
         */
        public EmailTypeByEmailAddressRequest() {
            update_type(UpdateUserRequestHolder.EMAIL_TYPE_BY_EMAIL_ADDRESS);
        }

        public String getEmailAddress() {
            return emailAddress;
        }

        public void setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
        }

        public EmailTypeByEmailAddressRequest withEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
            return this;
        }
    }

    /**
     * Type is always EMAIL_ADDRESS_BY_TYPE, and the request keys on an email type rather than an
     * address.
     */
    public static class EmailAddressByTypeRequest extends UpdateRequest{
        private String emailType;

        public EmailAddressByTypeRequest() {
            update_type(UpdateUserRequestHolder.EMAIL_ADDRESS_BY_TYPE);
        }

        public EmailAddressByTypeRequest(String emailType) {
            this.emailType = emailType;
            update_type(UpdateUserRequestHolder.EMAIL_ADDRESS_BY_TYPE);
        }

        public String getEmailType() {
            return emailType;
        }

        public void setEmailType(String emailType) {
            this.emailType = emailType;
        }

        public EmailAddressByTypeRequest withEmailType(String emailType) {
            this.emailType = emailType;
            return this;
        }
    }

    /**
     * Only the type string LOG_OUT is set; there is nothing else to fill.
     */
    public static class LogOutTypeRequest extends UpdateRequest{
        public LogOutTypeRequest() {
            update_type(UpdateUserRequestHolder.LOG_OUT);
        }
    }

    /**
     * Like the log-out request, it carries only the FORGOT_PASSWORD type.
     */
    public static class ForgotPasswordTypeRequest extends UpdateRequest{
        public ForgotPasswordTypeRequest() {
            update_type(UpdateUserRequestHolder.FORGOT_PASSWORD);
        }
    }

    /**
     * Type is always NAME. First and last name are set together by the two-argument constructor or
     * one at a time through setters.
     */
    public static class NameTypeRequest extends UpdateRequest {
        private String firstName;
        private String lastName;

        public NameTypeRequest() {
            update_type(UpdateUserRequestHolder.NAME);
        }

        public NameTypeRequest(String firstName, String lastName) {
            this.firstName = firstName;
            this.lastName = lastName;
            update_type(UpdateUserRequestHolder.NAME);
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public NameTypeRequest withFirstName(String first) {
            this.firstName = first;
            return this;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public NameTypeRequest withLastName(String last) {
            this.lastName = last;
            return this;
        }
    }

    /**
     * Type is always PASSWORD, and besides the password it carries a lastName field.
     */
    public static class PasswordTypeRequest extends UpdateRequest{
        private String lastName;
        private String password;

        public PasswordTypeRequest() {
            update_type(UpdateUserRequestHolder.PASSWORD);
        }

        /**
         * Argument order is password first, then lastName, the reverse of the field order above.
         * Both are strings, so swapped arguments compile without error.
         */
        public PasswordTypeRequest(String password, String lastName) {
            this.password = password;
            this.lastName = lastName;
            update_type(UpdateUserRequestHolder.PASSWORD);
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public PasswordTypeRequest withPassword(String password) {
            this.password = password;
            return this;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public PasswordTypeRequest withLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }
    }

    /**
     * Phone request whose type the caller supplies, for example PHONE_NUMBER_BY_TYPE or
     * PHONE_TYPE_BY_NUMBER; any string is accepted. The three phone fields start null.
     */
    public static class PhoneTypeRequest extends UpdateRequest {
        private String phoneNumber;
        private String phoneType;
        private String lastExt;

        public PhoneTypeRequest(String updateType) {
            update_type(updateType);
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public PhoneTypeRequest withPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public String getPhoneType() {
            return phoneType;
        }

        public void setPhoneType(String phoneType) {
            this.phoneType = phoneType;
        }

        public PhoneTypeRequest withPhoneType(String phoneType) {
            this.phoneType = phoneType;
            return this;
        }

        public String getLastExt() {
            return lastExt;
        }

        public void setLastExt(String lastExt) {
            this.lastExt = lastExt;
        }

        public PhoneTypeRequest withLastExt(String lastExt) {
            this.lastExt = lastExt;
            return this;
        }
    }

    /**
     * Not static, unlike the other request classes, so it can only be created with an enclosing
     * UpdateUserRequestHolder instance, as in holder.new UpdateAddressRequest(). Its type is
     * always ADDRESS_BY_TYPE.
     */
    public class UpdateAddressRequest extends UpdateRequest {

        @SerializedName("address_type")
        @Expose
        private String addressType;
        @SerializedName("addr1")
        @Expose
        private String addr1;
        @SerializedName("addr2")
        @Expose
        private String addr2;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("state")
        @Expose
        private String state;
        @SerializedName("zip")
        @Expose
        private String zip;
        @SerializedName("country")
        @Expose
        private String country;

        /**
         * The no-arg form leaves all seven address fields null.
         */
        public UpdateAddressRequest() {
            update_type(UpdateUserRequestHolder.ADDRESS_BY_TYPE);
        }

        /**
         * Takes seven arguments in the order type, addr1, addr2, city, state, zip, country. All
         * are strings, so a misordered call still compiles.
         */
        public UpdateAddressRequest(String addressType, String addr1, String addr2, String city, String state, String zip, String country) {
            this.addressType = addressType;
            this.addr1 = addr1;
            this.addr2 = addr2;
            this.city = city;
            this.state = state;
            this.zip = zip;
            this.country = country;
            update_type(UpdateUserRequestHolder.ADDRESS_BY_TYPE);
        }
        public String getAddressType() {
            return addressType;
        }
        public void setAddressType(String addressType) {
            this.addressType = addressType;
        }
        public UpdateAddressRequest withAddressType(String addressType) {
            this.addressType = addressType;
            return this;
        }
        public String getAddr1() {
            return addr1;
        }
        public void setAddr1(String addr1) {
            this.addr1 = addr1;
        }
        public UpdateAddressRequest withAddr1(String addr1) {
            this.addr1 = addr1;
            return this;
        }
        public String getAddr2() {
            return addr2;
        }
        public void setAddr2(String addr2) {
            this.addr2 = addr2;
        }
        public UpdateAddressRequest withAddr2(String addr2) {
            this.addr2 = addr2;
            return this;
        }
        public String getCity() {
            return city;
        }
        public void setCity(String city) {
            this.city = city;
        }
        public UpdateAddressRequest withCity(String city) {
            this.city = city;
            return this;
        }
        public String getState() {
            return state;
        }
        public void setState(String state) {
            this.state = state;
        }
        public UpdateAddressRequest withState(String state) {
            this.state = state;
            return this;
        }
        public String getZip() {
            return zip;
        }
        public void setZip(String zip) {
            this.zip = zip;
        }
        public UpdateAddressRequest withZip(String zip) {
            this.zip = zip;
            return this;
        }
        public String getCountry() {
            return country;
        }
        public void setCountry(String country) {
            this.country = country;
        }
        public UpdateAddressRequest withCountry(String country) {
            this.country = country;
            return this;
        }
    }
}

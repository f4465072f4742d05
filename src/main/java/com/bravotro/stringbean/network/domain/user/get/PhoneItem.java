/*
 * Holds one phone record with its number, type and extension as JSON strings under phone_number,
 * phone_type and phone_ext. Gson maps these through the no-args constructor, and the with-methods
 * change and return this same instance for chaining.
 */
package com.bravotro.stringbean.network.domain.user.get;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneItem {

    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    @SerializedName("phone_type")
    @Expose
    private String phoneType;
    @SerializedName("phone_ext")
    @Expose
    private String phoneExt;

    /**
     * No args constructor for use in serialization
     *
     */
    public PhoneItem() {
    }

    /**
     * The explicit super() only runs Object's constructor. Arguments are stored as given, so a
     * null argument leaves the matching field unset.
     */
    public PhoneItem(String phoneNumber, String phoneType, String phoneExt) {
        super();
        this.phoneNumber = phoneNumber;
        this.phoneType = phoneType;
        this.phoneExt = phoneExt;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public PhoneItem withPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public PhoneItem withPhoneType(String phoneType) {
        this.phoneType = phoneType;
        return this;
    }

    public String getPhoneExt() {
        return phoneExt;
    }

    public void setPhoneExt(String phoneExt) {
        this.phoneExt = phoneExt;
    }

    /**
     * Changes this item in place. If the same object is held in several places, such as a list,
     * every holder sees the new extension.
     */
    public PhoneItem withPhoneExt(String phoneExt) {
        this.phoneExt = phoneExt;
        return this;
    }

}

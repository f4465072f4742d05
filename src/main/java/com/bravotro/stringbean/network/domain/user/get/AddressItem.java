/*
 * Serves as both a request part and a response item. The with* setters return this so that an
 * address can be built in one chain. Getters exist only for addr1, city, state, zip and country.
 * Every field carries @Expose as well as its key, so it is still written when Gson is set to
 * handle only exposed fields.
 */
package com.bravotro.stringbean.network.domain.user.get;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One address as read from or written to JSON.
 */
public class AddressItem {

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
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    /**
     * Each with* method sets one field and returns this. For example, new
     * AddressItem().withCity(c).withZip(z) builds an item, and any field that is never set stays
     * null.
     */
    public AddressItem withAddressType(String addressType) {
        this.addressType = addressType;
        return this;
    }

    public String getAddr1() {
        return addr1;
    }

    public AddressItem withAddr1(String addr1) {
        this.addr1 = addr1;
        return this;
    }

    public AddressItem withAddr2(String addr2) {
        this.addr2 = addr2;
        return this;
    }

    public String getCity() {
        return city;
    }

    public AddressItem withCity(String city) {
        this.city = city;
        return this;
    }

    public String getState() {
        return state;
    }

    public AddressItem withState(String state) {
        this.state = state;
        return this;
    }

    public String getZip() {
        return zip;
    }

    public AddressItem withZip(String zip) {
        this.zip = zip;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public AddressItem withCountry(String country) {
        this.country = country;
        return this;
    }

    /**
     * Latitude and longitude are strings, so the caller chooses the number format that is sent.
     */
    public AddressItem withLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public AddressItem withLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }
}

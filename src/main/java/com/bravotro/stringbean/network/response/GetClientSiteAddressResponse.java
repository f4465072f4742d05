/*
 * Parses the reply that lists a client site's addresses. The status fields come from
 * StatusResponse, and each array element becomes an AddressByClientSiteIdItem that is read through
 * getters only.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Addresses of one client site, listed under "address_by_client_site_id_items".
 */
public class GetClientSiteAddressResponse extends StatusResponse {

    @SerializedName("address_by_client_site_id_items")
    @Expose
    private List<AddressByClientSiteIdItem> addressByClientSiteIdItems;

    /**
     * Null when the reply lacks the key, so a caller checks it before iterating.
     */
    public List<AddressByClientSiteIdItem> getAddressByClientSiteIdItems() {
        return addressByClientSiteIdItems;
    }

    /**
     * One address of the site.
     */
    public static class AddressByClientSiteIdItem {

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

        public String getAddr1() {
            return addr1;
        }

        public String getAddr2() {
            return addr2;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getZip() {
            return zip;
        }

        public String getCountry() {
            return country;
        }
    }
}

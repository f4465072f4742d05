/*
 * Holds the reply Gson builds when one client's sites are fetched. The status fields come from
 * StatusResponse, and the sites come from the list under the annotated key. Each site is a nested
 * holder read through getters only, since the classes offer no setters.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Sites of one client with their addresses, listed under "client_sites_by_client_id_items".
 */
public class GetClientSitesAddressesResponse extends StatusResponse {

    /**
     * Stays null when the reply lacks the key, because Gson leaves absent fields unset; an empty
     * JSON array gives an empty list.
     */
    @SerializedName("client_sites_by_client_id_items")
    @Expose
    private List<ClientSitesByClientIdItem> clientSitesByClientIdItems;

    public List<ClientSitesByClientIdItem> getClientSitesByClientIdItems() {
        return clientSitesByClientIdItems;
    }

    /**
     * One site with its address and coordinates.
     */
    public static class ClientSitesByClientIdItem {

        @SerializedName("client_site_id")
        @Expose
        private String clientSiteId;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * addr1 and addr2 are two separate address lines, and either one is null when its key is
         * missing from the reply.
         */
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
        /**
         * Latitude and longitude are kept as text, so a caller needs Double.parseDouble or similar
         * before doing any arithmetic with them.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;

        public String getClientSiteId() {
            return clientSiteId;
        }

        public String getName() {
            return name;
        }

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

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}

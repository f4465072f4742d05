/*
 * Parses one page of client sites. StatusResponse supplies the status fields, and each item of
 * my_client_site_items is one site with its address parts and created date. Because total_pages
 * comes only with the first page, getTotalPages returns null for later pages, and a caller needs
 * to keep the value from page one.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the client sites with their addresses. "total_pages" comes only with the first page.
 */
public class GetAllClientSitesWithAddressesResponse extends StatusResponse {

    @SerializedName("total")
    @Expose
    private String total;
    /**
     * A string, so a caller parses it before using it as a page count; for example, "3" gives 3.
     */
    @SerializedName("total_pages")
    @Expose
    private String totalPages;
    @SerializedName("my_client_site_items")
    @Expose
    private List<MyClientSiteItem> myClientSiteItems;

    public String getTotalPages() {
        return totalPages;
    }

    /**
     * Null when the page lacks the key; an empty array gives an empty list.
     */
    public List<MyClientSiteItem> getMyClientSiteItems() {
        return myClientSiteItems;
    }

    /**
     * One site with its address.
     */
    public static class MyClientSiteItem {

        @SerializedName("client_site_id")
        @Expose
        private String clientSiteId;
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
         * The date stays as the server's string; no parsing happens here.
         */
        @SerializedName("created_date")
        @Expose
        private String createdDate;

        public String getClientSiteId() {
            return clientSiteId;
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

        public String getCreatedDate() {
            return createdDate;
        }
    }
}

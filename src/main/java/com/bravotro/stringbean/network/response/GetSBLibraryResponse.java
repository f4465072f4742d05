/*
 * Gson model of a library list reply: a string total and a page count, plus a list of
 * MySbLibraryItem entries read from "my_sb_library_items". There are only getters, so values are
 * set solely by Gson through reflection, or they stay null.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSBLibraryResponse extends StatusResponse {

    @SerializedName("total")
    @Expose
    private String total;

    /**
     * The JSON key contains a space, "total pages", and Gson matches it exactly.
     */
    @SerializedName("total pages")
    @Expose
    private String totalPages;

    @SerializedName("my_sb_library_items")
    @Expose
    private List<MySbLibraryItem> mySbLibraryItems = null;

    public List<MySbLibraryItem> getMySbLibraryItems() {
        return mySbLibraryItems;
    }

    public String getTotal() {
        return total;
    }

    public String getTotalPages() {
        return totalPages;
    }

    /**
     * Represents a single item in the "my_sb_library_items" list in the API response.
     */
    public class MySbLibraryItem {

        /**
         * Every item field is a string, including the final flag and the creation date, so parsing
         * a date or flag is left to the caller.
         */
        @SerializedName("sb_library_id")
        @Expose
        private String sbLibraryId;
        @SerializedName("sb_library_title")
        @Expose
        private String sbLibraryTitle;
        @SerializedName("sb_library_desc")
        @Expose
        private String sbLibraryDesc;
        @SerializedName("is_final")
        @Expose
        private String isFinal;
        @SerializedName("created_date")
        @Expose
        private String createdDate;
        /**
         * Kept as given; nothing here checks or builds the URL.
         */
        @SerializedName("created_user_url")
        @Expose
        private String createdUserUrl;
        /**
         * The name comes as three separate fields, so a caller joins title, first name and last
         * name itself and must allow any of them to be null.
         */
        @SerializedName("name_title")
        @Expose
        private String nameTitle;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;

        public String getSbLibraryId() {
            return sbLibraryId;
        }

        public String getSbLibraryTitle() {
            return sbLibraryTitle;
        }

        public String getSbLibraryDesc() {
            return sbLibraryDesc;
        }

        public String getIsFinal() {
            return isFinal;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getCreatedUserUrl() {
            return createdUserUrl;
        }

        public String getNameTitle() {
            return nameTitle;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

    }
}

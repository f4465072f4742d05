/*
 * Parses a canned library reply into the status fields, total, total pages, and a list of
 * GetSBLibraryResponse.MySbLibraryItem, so both library replies share one item type.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Canned library listing, the same shape as GetSBLibraryResponse; items under
 * "my_canned_sb_library_items".
 */
public class GetCannedSBLibraryResponse extends StatusResponse {

    @SerializedName("total")
    @Expose
    private String total;
    /**
     * Read from the key written with a space, "total pages". getTotalPages returns null when the
     * reply has no key of exactly that form.
     */
    @SerializedName("total pages")
    @Expose
    private String totalPages;
    @SerializedName("my_canned_sb_library_items")
    @Expose
    private List<GetSBLibraryResponse.MySbLibraryItem> myCannedSbLibraryItems;

    public String getTotal() {
        return total;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public List<GetSBLibraryResponse.MySbLibraryItem> getMyCannedSbLibraryItems() {
        return myCannedSbLibraryItems;
    }
}

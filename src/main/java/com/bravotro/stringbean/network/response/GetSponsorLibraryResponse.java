/*
 * Holds a paged reply of sponsored library items. Its items reuse
 * GetSBLibraryResponse.MySbLibraryItem, so both listings share one item type.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Sponsored library listing, the same shape as GetSBLibraryResponse; items under
 * "my_sponsored_sb_library_items".
 */
public class GetSponsorLibraryResponse extends StatusResponse {

    @SerializedName("total")
    @Expose
    private String total;
    /**
     * The JSON key "total pages" contains a space, unlike the underscored keys elsewhere, and must
     * match the reply exactly.
     */
    @SerializedName("total pages")
    @Expose
    private String totalPages;
    @SerializedName("my_sponsored_sb_library_items")
    @Expose
    private List<GetSBLibraryResponse.MySbLibraryItem> mySponsorLibraryItems;

    public String getTotal() {
        return total;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public List<GetSBLibraryResponse.MySbLibraryItem> getMySponsorLibraryItems() {
        return mySponsorLibraryItems;
    }
}

/*
 * Searches library items of the incident type. It extends GeneralGet with get_type set to
 * search_in_sb_library and adds search text, a library type and a page number. Both constructors
 * force sb_library_type to incident. Builder lets the caller set only the search string and the
 * page, and its page starts at 0.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetFilteredIncidentsRequest extends GeneralGet {
    public static final String INCIDENT_LIBRARY_TYPE = "incident";
    public static final String GET_FILTERED_LIBRARIES_GET_TYPE = "search_in_sb_library";

    @SerializedName("search_string")
    @Expose
    private String searchString;
    @SerializedName("sb_library_type")
    @Expose
    private String sbLibraryType;
    @SerializedName("page_num")
    @Expose
    private String pageNum;

    /**
     * Paging starts at page 0 here, whereas the assignment search starts at page 1.
     */
    public GetFilteredIncidentsRequest() {
        super(GET_FILTERED_LIBRARIES_GET_TYPE);
        pageNum = "0";
        setSbLibraryType(INCIDENT_LIBRARY_TYPE);
    }

    private GetFilteredIncidentsRequest(Builder builder) {
        super(GET_FILTERED_LIBRARIES_GET_TYPE);
        setSearchString(builder.searchString);
        // Builder has no library type field, so this constant is always applied at construction;
        // only a later setSbLibraryType call can change it.
        setSbLibraryType(INCIDENT_LIBRARY_TYPE);
        setPageNum(builder.pageNum);
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public String getSbLibraryType() {
        return sbLibraryType;
    }

    public void setSbLibraryType(String sbLibraryType) {
        this.sbLibraryType = sbLibraryType;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public static final class Builder {
        private String searchString;
        private String pageNum;

        public Builder() {
            pageNum = "0";
        }

        public Builder withSearchString(String val) {
            searchString = val;
            return this;
        }

        public Builder withPageNum(String pageNum) {
            this.pageNum = pageNum;
            return this;
        }

        public GetFilteredIncidentsRequest build() {
            return new GetFilteredIncidentsRequest(this);
        }
    }
}

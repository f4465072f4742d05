/*
 * Assignment search request that extends GeneralGet, with get_type fixed to search_in_observation.
 * It adds search text, two status filters, paging values and a closed flag, all as JSON strings.
 * The public constructor fills in defaults for every field except the search text, while Builder
 * presets only the paging values, so the two paths produce different bodies when the filters are
 * left unset. Builder values reach the object through the private constructor, which calls each
 * setter once.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetFilteredAssignmentsRequest extends GeneralGet {
    /**
     * Wildcard value that the no-arg constructor puts into both status filters.
     */
    public static final String ALL_VALUE = "all";
    public static final String GET_FILTERED_SR_GET_TYPE = "search_in_observation";

    @SerializedName("search_string")
    @Expose
    private String searchString;
    @SerializedName("sr_status")
    @Expose
    private String srStatus;
    @SerializedName("read_status")
    @Expose
    private String readStatus;
    @SerializedName("page_num")
    @Expose
    private String pageNum;
    @SerializedName("rows_per_page")
    @Expose
    private String rowsPerPage;
    @SerializedName("closed_ind")
    @Expose
    private String closed_ind;

    /**
     * Defaults to page 1 and 10 rows, closed_ind n, and all for both sr_status and read_status;
     * searchString stays null.
     */
    public GetFilteredAssignmentsRequest() {
        super(GET_FILTERED_SR_GET_TYPE);
        pageNum = "1";
        closed_ind = "n";
        setReadStatus(ALL_VALUE);
        setSrStatus(ALL_VALUE);
        rowsPerPage = "10";
    }

    /**
     * Unlike the no-arg constructor, this one leaves srStatus, readStatus and closed_ind null
     * unless the builder set them. For example, new Builder().withSearchString(q).build() has page
     * 1 and 10 rows but null status and closed fields.
     */
    private GetFilteredAssignmentsRequest(Builder builder) {
        super(GET_FILTERED_SR_GET_TYPE);
        setSearchString(builder.searchString);
        setSrStatus(builder.srStatus);
        setReadStatus(builder.readStatus);
        setPageNum(builder.pageNum);
        setClosed_ind(builder.closed_ind);
        setRowsPerPage(builder.rowsPerPage);
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public String getSrStatus() {
        return srStatus;
    }

    public void setSrStatus(String srStatus) {
        this.srStatus = srStatus;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getRowsPerPage() {
        return rowsPerPage;
    }

    public void setRowsPerPage(String rowsPerPage) {
        this.rowsPerPage = rowsPerPage;
    }

    /**
     * closed_ind has a setter but no getter.
     */
    public void setClosed_ind(String closed_ind) {
        this.closed_ind = closed_ind;
    }

    public static final class Builder {
        private String searchString;
        private String srStatus;
        private String readStatus;
        private String pageNum;
        private String rowsPerPage;
        private String closed_ind;

        /**
         * Presets page 1 and 10 rows per page, the same paging as the no-arg constructor, but sets
         * no status or closed defaults.
         */
        public Builder() {
            pageNum = "1";
            rowsPerPage = "10";
        }

        public Builder withSearchString(String val) {
            searchString = val;
            return this;
        }

        /**
         * Sets sr_status; pass ALL_VALUE to get the same value the public constructor uses by
         * default.
         */
        public Builder withSRStatus(String val) {
            srStatus = val;
            return this;
        }

        public Builder withReadStatus(String val) {
            readStatus = val;
            return this;
        }

        public Builder withPageNum(String pageNum) {
            this.pageNum = pageNum;
            return this;
        }

        public Builder withRowsPerPage(String rowsPerPage) {
            this.rowsPerPage = rowsPerPage;
            return this;
        }

        public Builder withClosed_ind(String val) {
            closed_ind = val;
            return this;
        }

        public GetFilteredAssignmentsRequest build() {
            return new GetFilteredAssignmentsRequest(this);
        }
    }
}

/*
 * Paged listing request with get_type, page_num and rows_per_page keys, all strings. Values are
 * set through void setters or through with-methods that return this for chaining. None has a
 * default, so each value stays null until it is set.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAllClientSitesWithAddressesRequest {
    @Expose
    @SerializedName("get_type")
    private String getType;
    /**
     * The page number and page size are strings, so the caller converts numbers first, for example
     * with String.valueOf(2).
     */
    @Expose
    @SerializedName("page_num")
    private String pageNum;
    @Expose
    @SerializedName("rows_per_page")
    private String rowsPerPage;

    public String getGetType() {
        return getType;
    }

    public void setGetType(String getType) {
        this.getType = getType;
    }

    public GetAllClientSitesWithAddressesRequest withGetType(String getType) {
        this.getType = getType;
        return this;
    }

    public String getRowsPerPage() {
        return rowsPerPage;
    }

    public void setRowsPerPage(String rowsPerPage) {
        this.rowsPerPage = rowsPerPage;
    }

    public GetAllClientSitesWithAddressesRequest withRowsPerPage(String rowsPerPage) {
        this.rowsPerPage = rowsPerPage;
        return this;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public GetAllClientSitesWithAddressesRequest withPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}

/*
 * Paged library request whose get type, rows per page and page number are all set by the caller.
 * No field has a default, so each stays null until set. The with methods change this same object
 * and return it, so calls can be chained straight after new.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSBLibraryRequest
{
    @SerializedName("get_type")
    @Expose
    private String getType;

    @SerializedName("rows_per_page")
    @Expose
    private String rowsPerPage;

    @SerializedName("page_num")
    @Expose
    private String pageNum;


    public String getGetType() {
        return getType;
    }

    public void setGetType(String getType) {
        this.getType = getType;
    }

    public GetSBLibraryRequest withGetType(String getType) {
        this.getType = getType;
        return this;
    }

    public String getRowsPerPage() {
        return rowsPerPage;
    }

    public void setRowsPerPage(String rowsPerPage) {
        this.rowsPerPage = rowsPerPage;
    }

    public GetSBLibraryRequest withRowsPerPage(String rowsPerPage) {
        this.rowsPerPage = rowsPerPage;
        return this;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public GetSBLibraryRequest withPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}

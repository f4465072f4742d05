/*
 * Request body for fetching observations or library entries page by page. Callers chain Builder
 * setters, then build() copies every staged value into the request, and Gson writes the result
 * under the snake_case keys. Every value, page number and rows per page included, is a string, so
 * number formatting is up to the caller. Only getType and observationId can be read back.
 */
package com.bravotro.stringbean.network.domain.libraries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetObservationOrSBRequest {

    @SerializedName("get_type")
    @Expose
    private String getType;

    @SerializedName("observation_id")
    @Expose
    private String observationId;

    @SerializedName("closed_ind")
    @Expose
    private String closedIndicator;

    @SerializedName("sb_library_id")
    @Expose
    private String libId;

    @SerializedName("page_num")
    @Expose
    private String pageNum;

    @SerializedName("rows_per_page")
    @Expose
    private String rowsPerPage;

    /**
     * The JSON key is created_date, although the field and its builder method are named
     * maxCreatedDate.
     */
    @SerializedName("created_date")
    @Expose
    private String maxCreatedDate;

    public GetObservationOrSBRequest() {
    }

    public String getGetType() {
        return getType;
    }

    public String getObservationId() {
        return observationId;
    }

    /**
     * Each builder field maps to exactly one request field. A value never set on the builder stays
     * null, and Gson's default settings leave null fields out of the written JSON.
     */
    private GetObservationOrSBRequest(Builder builder) {
        getType = builder.getType;
        observationId = builder.observationId;
        libId = builder.libId;
        pageNum = builder.pageNum;
        closedIndicator = builder.closedIndicator;
        rowsPerPage = builder.rowsPerPage;
        maxCreatedDate = builder.maxCreatedDate;
    }


    /**
     * Builder is mutable and returns itself from every with-method, so calls can be chained; a
     * later call for the same field overwrites the earlier value.
     */
    public static final class Builder {
        private String getType;
        private String observationId;
        private String closedIndicator;
        private String libId;
        private String pageNum;
        private String rowsPerPage;
        private String maxCreatedDate;

        public Builder() {
        }

        public Builder withGetType(String val) {
            getType = val;
            return this;
        }

        public Builder withObservationId(String val) {
            observationId = val;
            return this;
        }

        public Builder withClosedIndicator(String val) {
            closedIndicator = val;
            return this;
        }

        public Builder withLibId(String val) {
            libId = val;
            return this;
        }

        public Builder withPageNum(String val) {
            pageNum = val;
            return this;
        }

        public Builder withRowsPerPage(String val) {
            rowsPerPage = val;
            return this;
        }

        public Builder withMaxCreatedDate(String val) {
            maxCreatedDate = val;
            return this;
        }

        public GetObservationOrSBRequest build() {
            return new GetObservationOrSBRequest(this);
        }
    }
}

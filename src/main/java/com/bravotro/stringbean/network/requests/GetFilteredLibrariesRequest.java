/*
 * Describes a paged library search request that Gson turns into JSON, tagged with the get type
 * search_in_sb_library through the GeneralGet parent. Callers either use the no-argument
 * constructor and setters, or chain the Builder's with methods and call build, which copies the
 * chosen values into a new request. Both paths leave page_num as "0" unless a page is given.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetFilteredLibrariesRequest extends GeneralGet
{
    /**
     * Passed to GeneralGet's constructor by both constructors, so every instance carries this get
     * type.
     */
    public static final String GET_FILTERED_LIBRARIES_GET_TYPE = "search_in_sb_library";

    @SerializedName("search_string")
    @Expose
    private String searchString;

    @SerializedName("page_num")
    @Expose
    private String pageNum;

    @SerializedName("sb_library_type")
    @Expose
    private String sbLibraryType;


    public GetFilteredLibrariesRequest()
    {
        super(GET_FILTERED_LIBRARIES_GET_TYPE);

        // Default page for objects made without the Builder; setPageNum replaces it.
        pageNum = "0";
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


    // Private Constructor That Only Builder Can Use!
    private GetFilteredLibrariesRequest(Builder builder)
    {
        // Reads the Builder's values once, so later calls on the same Builder do not change this
        // request.
        super(GET_FILTERED_LIBRARIES_GET_TYPE);
        this.setSearchString(builder.searchString);
        this.setPageNum(builder.pageNum);
        this.setSbLibraryType(builder.sbLibraryType);
    }


    public static final class Builder
    {
        private String searchString;
        private String pageNum;
        private String rowsPerPage;
        private String sbLibraryType;

        public Builder()
        {
            // Same page default as the public constructor, so both routes start at page "0";
            // withPageNum replaces it, even with null.
            pageNum = "0";
            rowsPerPage = "10";
        }


        public Builder withRowsPerPage(String val)
        {
            rowsPerPage = val;
            return this;
        }
        public Builder withSearchString(String val)
        {
            searchString = val;
            return this;
        }
        public Builder withPageNum(String val)
        {
            pageNum = val;
            return this;
        }
        /**
         * Fills sbLibraryType, sent as sb_library_type.
         */
        public Builder withLibType(String val)
        {
            sbLibraryType = val;
            return this;
        }



        public GetFilteredLibrariesRequest build()
        {
            return new GetFilteredLibrariesRequest(this);
        }
    }
}

/*
 * Gson-mapped reply holding tag flows, tags and library entries, plus a total kept as raw text,
 * next to the inherited StatusResponse fields. Only deserialization fills these four fields, since
 * the class has no setters or builder.
 */
package com.bravotro.stringbean.network.domain.libraries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.bravotro.stringbean.network.response.StatusResponse;

import java.util.List;

public class AssignmentOrSBTagsResponse extends StatusResponse {

    /**
     * A list whose key is absent from the reply leaves its getter returning null rather than an
     * empty list.
     */
    @SerializedName("tag_flows")
    @Expose
    private List<TagFlowCollection> tagFlows;

    @SerializedName("tags")
    @Expose
    private List<Tag> tagItems;

    @SerializedName("sb_libraries")
    @Expose
    private List<LibraryItemInFlow> sbLibraries;

    @SerializedName("total")
    @Expose
    private String total;

    public AssignmentOrSBTagsResponse() {
    }

    public List<Tag> getTagItems() {
        return tagItems;
    }

    public List<LibraryItemInFlow> getSbLibraries() {
        return sbLibraries;
    }

    public List<TagFlowCollection> getTagFlows() {
        return tagFlows;
    }

    public String getTotal() {
        return total;
    }
}

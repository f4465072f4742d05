/*
 * Groups the TagFlow steps of one library, read from "sb_lib_id" and "tag_flow"; tagFlow stays
 * null when that key is missing.
 */
package com.bravotro.stringbean.network.domain.libraries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagFlowCollection {
    @SerializedName("sb_lib_id")
    @Expose
    public String sbLibId;

    @SerializedName("tag_flow")
    @Expose
    public List<TagFlow> tagFlow = null;

    public String getSbLibId() {
        return sbLibId;
    }

    public List<TagFlow> getTagFlow() {
        return tagFlow;
    }
}

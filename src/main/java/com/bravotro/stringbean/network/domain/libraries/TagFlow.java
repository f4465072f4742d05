/*
 * Gson model for one step of a tag flow: for a tag id it carries lists of next tag ids and
 * answers, plus a sub-library id. The fields are public, so code can set them directly as well as
 * through deserialization.
 */
package com.bravotro.stringbean.network.domain.libraries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagFlow {

    @SerializedName("sb_library_tag_id")
    @Expose
    public String sbLibraryTagId;

    /**
     * Both lists are explicitly null, and they stay null when the JSON has no such key.
     */
    @SerializedName("next_tag_id")
    @Expose
    public List<String> nextTagId = null;

    @SerializedName("answer")
    @Expose
    public List<String> answer = null;

    @SerializedName("sub_sb_library_id")
    @Expose
    public String subSbLibraryId;

    public String getSbLibraryTagId() {
        return sbLibraryTagId;
    }

    public List<String> getNextTagId() {
        return nextTagId;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public String getSubSbLibraryId() {
        return subSbLibraryId;
    }

}

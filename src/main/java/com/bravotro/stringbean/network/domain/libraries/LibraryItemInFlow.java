/*
 * One library entry inside a tag-flow reply, filled by Gson from JSON and read through getters.
 */
package com.bravotro.stringbean.network.domain.libraries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The fields are public, so callers can read or change them without going through the getters.
 */
public class LibraryItemInFlow {
    /**
     * Both lib_id and sb_library_id land here, so replies using either naming fill the same field;
     * when written out, only lib_id is used.
     */
    @SerializedName(value = "lib_id", alternate = "sb_library_id")
    @Expose
    public String libId;

    @SerializedName(value = "sb_library_title")
    @Expose
    public String libTitle;

    /**
     * Like libId, libLevel accepts either lib_level or sb_level on input and writes lib_level.
     */
    @SerializedName(value = "lib_level", alternate = "sb_level")
    @Expose
    public String libLevel;

    @SerializedName(value = "sb_library_type")
    @Expose
    public String libType;

    @SerializedName(value = "sb_library_desc")
    @Expose
    public String libDesc;

    @SerializedName("created_by")
    @Expose
    public String createdBy;

    @SerializedName("created_date")
    @Expose
    public String createdDate;

    public String getLibTitle() {
        return libTitle;
    }

    public String getLibType() {
        return libType;
    }

    public String getLibId() {
        return libId;
    }

    public String getLibLevel() {
        return libLevel;
    }

    public String getLibDesc() {
        return libDesc;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}

/*
 * Gson-mapped reply to an add-tag call: it carries the inherited StatusResponse fields plus the
 * new tag id, an identifier and an object URL, and converts the identifier to a long on read.
 */
package com.bravotro.stringbean.network.domain.libraries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.bravotro.stringbean.network.response.StatusResponse;

public class AddTagResponse extends StatusResponse {

    /**
     * Deserialization fills newTagId from whichever of these four keys the reply contains, while
     * serialization writes only new_add_tag_id.
     */
    @SerializedName(value = "new_add_tag_id",
            alternate = {"new_add_incident_tag_id", "new_add_id", "new_id"})
    @Expose
    private String newTagId;

    @SerializedName("identifier")
    @Expose
    private String identifier;

    @SerializedName("obj_url")
    @Expose
    private String url;

    public AddTagResponse() {
    }

    public AddTagResponse(String newTagId, String status, String message) {
        super(status, message);
        this.newTagId = newTagId;
    }

    public String getNewTagId() {
        return newTagId;
    }

    public void setNewTagId(String newTagId) {
        this.newTagId = newTagId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Long.parseLong throws NumberFormatException when identifier is null or not a plain integer;
     * for example "42" gives 42L.
     */
    public long getIdentifier() {
        return Long.parseLong(identifier);
    }
}

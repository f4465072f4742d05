/*
 * Gathers the values for an observation update call, with each field mapped to a JSON key by
 * @SerializedName so Gson can write the body. Six of the eight fields have a getter, a void setter
 * and a with-method that sets the field and returns this for chaining. The other two, sr_title and
 * sr_description, can be set only through withTitle and withDesc and have no getter. Nothing is
 * defaulted, so unset fields remain null.
 */
package com.bravotro.stringbean.network.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddObservationRequest {
    @Expose
    @SerializedName("update_type")
    private String updateType;
    @Expose
    @SerializedName("sb_library_id")
    private String sbLibraryId;
    /**
     * The start and due dates are plain strings; no format is enforced here, so the caller's
     * string is carried unchanged.
     */
    @Expose
    @SerializedName("expected_start_date")
    private String expectedStartDate;
    @Expose
    @SerializedName("due_date")
    private String dueDate;
    @Expose
    @SerializedName("user_type")
    private String userType;
    @Expose
    @SerializedName("sr_title")
    private String srTitle;
    @SerializedName("sr_description")
    private String srDesc;
    @Expose
    @SerializedName("to_user_id")
    private String toUserId;

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public AddObservationRequest withUpdateType(String updateType) {
        this.updateType = updateType;
        return this;
    }

    public String getSbLibraryId() {
        return sbLibraryId;
    }

    public void setSbLibraryId(String sbLibraryId) {
        this.sbLibraryId = sbLibraryId;
    }

    public AddObservationRequest withSbLibraryId(String sbLibraryId) {
        this.sbLibraryId = sbLibraryId;
        return this;
    }

    public String getExpectedStartDate() {
        return expectedStartDate;
    }

    public void setExpectedStartDate(String expectedStartDate) {
        this.expectedStartDate = expectedStartDate;
    }

    public AddObservationRequest withExpectedStartDate(String expectedStartDate) {
        this.expectedStartDate = expectedStartDate;
        return this;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public AddObservationRequest withDueDate(String dueDate) {
        this.dueDate = dueDate;
        return this;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public AddObservationRequest withUserType(String userType) {
        this.userType = userType;
        return this;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public AddObservationRequest withToUserId(String toUserId) {
        this.toUserId = toUserId;
        return this;
    }

    /**
     * Writes the srTitle field, which is sent under the sr_title key; this method's name drops the
     * sr prefix.
     */
    public AddObservationRequest withTitle(String title) {
        this.srTitle = title;
        return this;
    }

    /**
     * Writes srDesc, whose JSON key is sr_description.
     */
    public AddObservationRequest withDesc(String desc) {
        this.srDesc = desc;
        return this;
    }
}

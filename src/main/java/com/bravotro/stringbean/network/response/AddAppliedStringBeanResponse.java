/*
 * Gson model of a reply that adds one string ID to the StatusResponse base, read from the JSON key
 * "new_appliedStringBean_id". The with-method sets that ID and returns this same object, so calls
 * can be chained.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddAppliedStringBeanResponse extends StatusResponse {

    @SerializedName("new_appliedStringBean_id")
    @Expose
    private String newAppliedStringBeanId;

    public String getNewAppliedStringBeanId() {
        return newAppliedStringBeanId;
    }

    public void setNewAppliedStringBeanId(String newAppliedStringBeanId) {
        this.newAppliedStringBeanId = newAppliedStringBeanId;
    }

    public AddAppliedStringBeanResponse withNewAppliedStringBeanId(String newAppliedStringBeanId) {
        this.newAppliedStringBeanId = newAppliedStringBeanId;
        return this;
    }
}

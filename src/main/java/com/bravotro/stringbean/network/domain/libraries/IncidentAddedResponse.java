/*
 * Gson-mapped reply to creating a library entry, holding the new entry's id alongside the
 * inherited StatusResponse fields.
 */
package com.bravotro.stringbean.network.domain.libraries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.bravotro.stringbean.network.response.StatusResponse;

public class IncidentAddedResponse extends StatusResponse {

    @SerializedName("new_sb_library_id")
    @Expose
    private String newIncidentId;

    public IncidentAddedResponse() {
    }

    /**
     * Objects made through the Builder carry only the id. No status or message is passed on, so
     * those inherited fields keep whatever the implicit no-argument StatusResponse constructor
     * leaves.
     */
    private IncidentAddedResponse(Builder builder) {
        setNewIncidentId(builder.newIncidentId);
    }

    public String getNewIncidentId() {
        return newIncidentId;
    }

    public void setNewIncidentId(String newIncidentId) {
        this.newIncidentId = newIncidentId;
    }


    public static final class Builder {
        private String newIncidentId;

        public Builder() {
        }

        public Builder withNewIncidentId(String val) {
            newIncidentId = val;
            return this;
        }

        public IncidentAddedResponse build() {
            return new IncidentAddedResponse(this);
        }
    }
}

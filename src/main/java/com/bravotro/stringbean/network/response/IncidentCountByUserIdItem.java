/*
 * One row of the incident count reply: a status and a count, both strings.
 * GetIncidentCountByUserIdResponse.getCountNew parses the count of each "new" row and throws if
 * that count is null or not all digits.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IncidentCountByUserIdItem {

    @SerializedName("incident_status")
    @Expose
    private String incidentStatus;
    @SerializedName("incident_count")
    @Expose
    private String incidentCount;

    public String getIncidentStatus() {
        return incidentStatus;
    }

    public void setIncidentStatus(String incidentStatus) {
        this.incidentStatus = incidentStatus;
    }

    public String getIncidentCount() {
        return incidentCount;
    }

    public void setIncidentCount(String incidentCount) {
        this.incidentCount = incidentCount;
    }

}

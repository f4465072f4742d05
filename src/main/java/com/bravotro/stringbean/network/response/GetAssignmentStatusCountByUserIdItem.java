/*
 * One row of an assignment count reply: an observation status, a read status and a count, all
 * strings. The count comes from a JSON key literally named "count(*)", and
 * GetAssignmentsCountResponse.getCountNew parses it.
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAssignmentStatusCountByUserIdItem {
    @SerializedName("observation_status")
    @Expose
    private String observationStatus;
    @SerializedName("read_status")
    @Expose
    private String readStatus;
    @SerializedName("count(*)")
    @Expose
    private String count;

    public String getObservationStatus() {
        return observationStatus;
    }

    public void setObservationStatus(String observationStatus) {
        this.observationStatus = observationStatus;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    /**
     * May be null or non-numeric; getCountNew skips such rows.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

}

/*
 * Gson model of a reply listing closed observations, each reduced to its string observation ID and
 * read from the key "my_closed_observations_items".
 */
package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClosedObservations extends StatusResponse {

    @SerializedName("my_closed_observations_items")
    @Expose
    List<ClosedObservationsItem> closedObservationsItemsList;

    public List<ClosedObservationsItem> getClosedObservationsItemsList() {
        return closedObservationsItemsList;
    }

    /**
     * A non-static inner class, so each item belongs to an outer ClosedObservations instance; it
     * exposes only a getter.
     */
    public class ClosedObservationsItem{

        @SerializedName("observation_id")
        @Expose
        String observationId;

        public String getObservationId() {
            return observationId;
        }
    }
}

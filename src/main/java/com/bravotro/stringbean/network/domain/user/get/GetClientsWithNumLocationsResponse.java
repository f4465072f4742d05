/*
 * Parses a reply in which the status fields come from StatusResponse. Each item under
 * clients_with_num_locations_items pairs a client id with a count of locations.
 */
package com.bravotro.stringbean.network.domain.user.get;

import com.bravotro.stringbean.network.response.StatusResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getClientsWithLocations: each client id with its number of locations.
 */
public class GetClientsWithNumLocationsResponse extends StatusResponse {

    @SerializedName("clients_with_num_locations_items")
    @Expose
    private List<ClientWithNumLocationsItem> clientsWithNumLocationsItems;

    /**
     * Null when the reply lacks the key, so callers check before iterating.
     */
    public List<ClientWithNumLocationsItem> getClientsWithNumLocationsItems() {
        return clientsWithNumLocationsItems;
    }

    public static class ClientWithNumLocationsItem {
        @SerializedName("client_id")
        @Expose
        private String clientId;
        /**
         * The count arrives as a string, so callers parse it (for example, Integer.parseInt("3")
         * gives 3). It is null when the key is missing.
         */
        @SerializedName("num_locations")
        @Expose
        private String numLocations;

        public String getClientId() {
            return clientId;
        }

        public String getNumLocations() {
            return numLocations;
        }
    }
}

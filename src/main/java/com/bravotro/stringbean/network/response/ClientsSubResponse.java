package com.bravotro.stringbean.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wrapper object for the "user_clients_items" array; the list is null if that key is absent.
 */
public class ClientsSubResponse {

    @SerializedName("user_clients_items")
    @Expose
    private List<ClientResponse> clients;

    /**
     * Null if the key is absent, so check before looping. An empty array gives an empty list.
     */
    public List<ClientResponse> getClients() {
        return clients;
    }
}

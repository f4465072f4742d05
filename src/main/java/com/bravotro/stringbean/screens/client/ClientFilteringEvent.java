package com.bravotro.stringbean.screens.client;

/**
 * Posted on EventBus with the client phrase; an empty string means the filter is cleared.
 */
public class ClientFilteringEvent {
    /**
     * Passed unchanged to ClientsTableHandler.getFilteredClients.
     */
    public String searchString;

    public ClientFilteringEvent(String searchString) {
        this.searchString = searchString;
    }
}

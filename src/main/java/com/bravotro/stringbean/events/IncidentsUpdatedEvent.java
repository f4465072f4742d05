/*
 * Event reporting an incidents refresh, with the count of new items and whether the fetch was from
 * the top of the list.
 */
package com.bravotro.stringbean.events;

public class IncidentsUpdatedEvent {
    private int newItemsCount;
    private boolean fetchedFromTop;

    public IncidentsUpdatedEvent(int newItemsCount, boolean fetchedFromTop) {
        this.newItemsCount = newItemsCount;
        this.fetchedFromTop = fetchedFromTop;
    }

    /**
     * Leaves newItemsCount at its default 0, so getNewItemsCount() returns 0.
     */
    public IncidentsUpdatedEvent(boolean fetchedFromTop) {
        this.fetchedFromTop = fetchedFromTop;
    }

    public int getNewItemsCount() {
        return newItemsCount;
    }

    public boolean isFetchedFromTop() {
        return fetchedFromTop;
    }
}

package com.bravotro.stringbean.screens.library;

/**
 * EventBus message carrying the adapter position of a library bean row whose display changed.
 */
public class LibraryUpdatedRecyclerItemEvent {
    /**
     * Set only in the constructor, so a changed row needs a new event.
     */
    private int position;

    public LibraryUpdatedRecyclerItemEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

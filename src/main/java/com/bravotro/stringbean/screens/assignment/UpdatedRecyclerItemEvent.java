package com.bravotro.stringbean.screens.assignment;

/**
 * EventBus message carrying the adapter position of a bean row whose display changed.
 */
public class UpdatedRecyclerItemEvent {
    private int position;

    /**
     * The adapter index at posting time; it is not checked against the list size.
     */
    public UpdatedRecyclerItemEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

/*
 * Event carrying the id of a completed assignment.
 */
package com.bravotro.stringbean.events;

public class AssignmentCompleted {
    private long id;

    public AssignmentCompleted(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}

/*
 * Event object that carries a single long id, fixed at construction.
 */
package com.bravotro.stringbean.screens;

public class IncidentBeanDataChangedEvent {
    private long id;

    public IncidentBeanDataChangedEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}

/*
 * Event carrying the type string of a reached data quota.
 */
package com.bravotro.stringbean.events;

public class DataQuotaReachedEvent {
    public String type;

    public DataQuotaReachedEvent(String type) {
        this.type = type;
    }
}

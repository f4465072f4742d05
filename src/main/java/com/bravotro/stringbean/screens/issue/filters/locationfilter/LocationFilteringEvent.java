/*
 * Bus message carrying the location search phrase; empty when the menu is cleared.
 */
package com.bravotro.stringbean.screens.issue.filters.locationfilter;

public class LocationFilteringEvent {
    public String searchString;

    public LocationFilteringEvent(String searchString) {
        this.searchString = searchString;
    }
}

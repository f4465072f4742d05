/*
 * Bus message carrying the user search phrase; empty after a clear tap.
 */
package com.bravotro.stringbean.screens.issue.filters.userfilter;

public class UserFilteringEvent {
    public String searchString;

    public UserFilteringEvent(String searchString) {
        this.searchString = searchString;
    }
}

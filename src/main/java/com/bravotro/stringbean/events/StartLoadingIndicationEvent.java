package com.bravotro.stringbean.events;

/**
 * Marker event with no data; only its type matters to subscribers.
 */
public class StartLoadingIndicationEvent {
    // when any action taken that operation take time in order to indicate loading in parents
}

package com.bravotro.stringbean.events;

/**
 * Marker event with no data; only its type matters to subscribers.
 */
public class GoHomeEvent {
  //emit when need to back to home page
}

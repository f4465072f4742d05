package com.bravotro.stringbean.utils.eventmessages;

/**
 * Marker event with no data: the session is no longer valid and the user must log in again.
 */
public class RequestLoginEvent {
}

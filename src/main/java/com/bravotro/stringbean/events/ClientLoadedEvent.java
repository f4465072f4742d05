/*
 * Event with no data; posting it only signals that a client loaded.
 */
package com.bravotro.stringbean.events;

public class ClientLoadedEvent {
}

package com.bravotro.stringbean.utils.eventmessages;

/**
 * Marker event with no data: the beans of a library string bean are loaded and its screen can open.
 */
public class LibraryStringBeanLoadedEvent {
}

package com.bravotro.stringbean.utils.eventmessages;

/**
 * Marker event with no data: the beans of an incident string bean are loaded and its screen can open.
 */
public class IncidentStringBeanLoadedEvent {
}

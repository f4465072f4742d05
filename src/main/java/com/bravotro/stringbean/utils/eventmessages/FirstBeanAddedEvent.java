package com.bravotro.stringbean.utils.eventmessages;

/**
 * Marker event with no data: the first bean was added to an incident.
 */
public class FirstBeanAddedEvent {
}

package com.bravotro.stringbean.utils.eventmessages;

/**
 * Marker event with no data: an operation that showed the loading indication has ended.
 */
public class StopLoadingIndicationEvent {
}

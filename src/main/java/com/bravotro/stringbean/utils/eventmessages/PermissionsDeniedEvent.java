package com.bravotro.stringbean.utils.eventmessages;

/**
 * Marker event with no data: the user refused a runtime permission.
 */
public class PermissionsDeniedEvent {
}

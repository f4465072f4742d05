/*
 * Empty event; posting it shows the incident list's loading indicator.
 */
package com.bravotro.stringbean.screens.incidentlog;

public class StartLoadingAnimationEvent {
}

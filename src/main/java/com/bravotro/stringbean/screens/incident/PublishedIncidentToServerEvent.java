/*
 * An empty package-private class, usable only as a type marker.
 */
package com.bravotro.stringbean.screens.incident;

class PublishedIncidentToServerEvent {
}

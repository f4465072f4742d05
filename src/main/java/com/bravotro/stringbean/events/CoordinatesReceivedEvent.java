/*
 * Event carrying a latitude and a longitude as strings, in public fields.
 */
package com.bravotro.stringbean.events;

public class CoordinatesReceivedEvent {
  public String latitude;
  public String longitude;

  public CoordinatesReceivedEvent(String latitude, String longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }
}

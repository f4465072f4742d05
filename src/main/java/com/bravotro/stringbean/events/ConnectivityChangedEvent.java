/*
 * Event carrying whether a network connection is available after a change.
 */
package com.bravotro.stringbean.events;

public class ConnectivityChangedEvent {

  private boolean hasConnection;

  public ConnectivityChangedEvent(boolean hasConnection) {
    this.hasConnection = hasConnection;
  }

  public boolean hasConnection() {
    return hasConnection;
  }


}

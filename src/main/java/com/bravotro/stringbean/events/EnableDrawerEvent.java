/*
 * Event carrying whether the drawer should be enabled or disabled.
 */
package com.bravotro.stringbean.events;

public class EnableDrawerEvent {
  private boolean isEnabled;

  public EnableDrawerEvent(boolean isEnabled){
    this.isEnabled = isEnabled;
  }

  public boolean isEnabled() {
    return isEnabled;
  }
}

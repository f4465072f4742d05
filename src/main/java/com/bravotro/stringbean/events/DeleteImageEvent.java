/*
 * Event naming the image position to delete and whether it is a URL.
 */
package com.bravotro.stringbean.events;

public class DeleteImageEvent {
  public int position;
  public boolean isUrl;

  public DeleteImageEvent(int position, boolean isUrl) {
    this.position = position;
    this.isUrl = isUrl;
  }
}

/*
 * Event carrying the Uri of the current image so a subscriber can keep it.
 */
package com.bravotro.stringbean.events;

import android.net.Uri;

public class SaveCurrentImagePathEvent {
  private Uri currentImageUri;
  public SaveCurrentImagePathEvent(Uri uri) {
    this.currentImageUri = uri;
  }

  public Uri getCurrentImageUri() {
    return currentImageUri;
  }
}

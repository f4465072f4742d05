/*
 * Pairs a Uri with a File in two public, reassignable fields that the constructor sets.
 */
package com.bravotro.stringbean.screens.client.photo;

import android.net.Uri;

import java.io.File;

public class ImageUriEvent {
  public Uri uri;
  public File file;

  public ImageUriEvent(Uri uri, File file) {
    this.uri = uri;
    this.file = file;
  }
}

/*
 * Plain stand-in for Crashlytics (a crash-reporting service that can't be had here):
 * keys set for a crash report are kept in memory and sent nowhere.
 */
package com.crashlytics.android;

import java.util.HashMap;
import java.util.Map;

public class Crashlytics {

  private static final Map<String, String> keys = new HashMap<>();

  public static void setString(String key, String value) {
    keys.put(key, value);
  }
}

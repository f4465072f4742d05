/*
 * Holds permission names as string constants: one platform permission and one under the app's own
 * package.
 */
package com.bravotro.stringbean;

public final class Manifest {
  public static final class permission {
    public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";

    public static final String C2D_MESSAGE = "com.bravotro.stringbean.permission.C2D_MESSAGE";

  }
}

/*
 * Stand-in for RxPermissions (not served by any registry here): request(...) answers, once, whether
 * the activity really holds every permission asked for.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {

  private final Activity activity;

  public RxPermissions(Activity activity) {
    this.activity = activity;
  }

  public Observable<Boolean> request(String... permissions) {
    // Only checks; RxPermissions would ask the user.
    return Observable.fromCallable(() -> {
      for (String permission : permissions) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
          return false;
        }
      }
      return true;
    });
  }
}

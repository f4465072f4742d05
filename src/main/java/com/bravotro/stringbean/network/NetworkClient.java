/*
 * Holds one lazily created backend service, built by the factory on the first call to client().
 */
package com.bravotro.stringbean.network;

import android.content.Context;

public class NetworkClient {
  private static NetworkClient instance;

  private StringbeanBackendService backendService;

  /**
   * The context is used only on the first call; later calls return the same service and ignore
   * their argument.
   */
  public static StringbeanBackendService client(Context context) {
    if (instance == null) {
      instance = new NetworkClient(context);
    }

    return instance.backendService;
  }

  private NetworkClient(Context context) {
    backendService = BackendServiceFactory.create(context, StringbeanBackendService.class);
  }
}

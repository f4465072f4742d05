/*
 * Builds the two badge-count calls through NetworkClient. Each sends a new request object and a
 * bearer header made from the stored user token.
 */
package com.bravotro.stringbean.screens.home;

import android.content.Context;

import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.requests.GetNewAssignmentsCountRequest;
import com.bravotro.stringbean.network.requests.GetNewIncidentsCountRequest;
import com.bravotro.stringbean.network.response.GetAssignmentsCountResponse;
import com.bravotro.stringbean.network.response.GetIncidentCountByUserIdResponse;
import com.bravotro.stringbean.utils.Prefs;

import io.reactivex.Observable;

public class HomeBadgeRepository {

  public static Observable<GetAssignmentsCountResponse> fetchNewAssignmentsNumber(
      Context context
  ) {
    // The token is read from Prefs on every call, so each fetch uses whatever token is stored at
    // that moment.
    return NetworkClient.client(context).getNewAssignmentsCount(
        new GetNewAssignmentsCountRequest(),
        NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get()));
  }

  public static Observable<GetIncidentCountByUserIdResponse> fetchNewIncidentsNumber(
          Context context
  ) {
    return NetworkClient.client(context).getNewIncidentsCount(
            new GetNewIncidentsCountRequest(),
            NetworkUtils.bearer(Prefs.getRx(context).getString("user_token").get()));
  }
}

/*
 * Loads the counts of new assignments and new incidents for the home screen badges. Two
 * independent repository requests run on the io scheduler and deliver on the main thread.
 * Responses that fail the status check go to a shared error handler. The listener is the only
 * state: it is set before fetching and cleared by unsubscribe, and each callback that uses it
 * checks for null first, so late responses are dropped.
 */
package com.bravotro.stringbean.screens.home;

import android.content.Context;

import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.response.exceptions.BadFormatException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomeBadgePresenter {

  private BadgeListener listener;

  public void setBadgeNumbersListener(BadgeListener badgeNumbersListener) {
    listener = badgeNumbersListener;
  }

  public void fetchDataAndPresent(
      Context context
  ) {
    // fetch new assignments number
    HomeBadgeRepository.fetchNewAssignmentsNumber(context)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
        .subscribe(response -> {
          // The assignments badge is pushed only for a positive count with a non-null item list,
          // so a count of 0 leaves it unchanged. Incidents are pushed even at 0.
          if (listener != null && response.getItems() != null && response.getCountNew() > 0) {
            listener.setAssignmentsBadge(response.getCountNew());
          }
        }, throwable -> handleServerError(context, throwable));

    // fetch new incidents number
    HomeBadgeRepository.fetchNewIncidentsNumber(context)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
        .subscribe(response -> {
          if (listener != null) {
            listener.setIncidentBadge(response.getCountNew());
          }
        }, throwable -> handleServerError(context, throwable));
  }

  public void unsubscribe() {
    listener = null;
  }

  private void handleServerError(Context context, Throwable error) {
    error.printStackTrace();
    NetworkUtils.processError(context, error);
    // A BadFormatException from either request sets the incident badge to 0.
    if (error instanceof BadFormatException && listener != null) {
      listener.setIncidentBadge(0);
    }
  }

  /**
   * for passing back the relevant data to the home fragment when needed
   */
  public interface BadgeListener {
    void setAssignmentsBadge(int assignmentsNumber);
    void setIncidentBadge(int incidentsBadge);
  }
}

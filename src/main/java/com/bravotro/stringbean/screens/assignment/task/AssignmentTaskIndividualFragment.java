/*
 * Abstract base for a screen that shows a single assignment bean and records when the user
 * completes it. A subclass is created through initFragmentWithArgs with a bean id. initBean then
 * loads that bean and stamps its open and start times; bean must be set before onViewCreated,
 * because isTaskDone reads it. completeTask may first check the account's storage quota. It then
 * writes the completion location onto the bean and posts the bean on the EventBus. Between onStart
 * and onStop the fragment is registered on the EventBus, so it receives hashtag edit events that
 * update and save the bean.
 */
package com.bravotro.stringbean.screens.assignment.task;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.bravotro.stringbean.db.AssignmentBeanTableHandler;
import com.bravotro.stringbean.db.AssignmentStringBeanTableHandler;
import com.bravotro.stringbean.db.models.AssignmentBean;
import com.bravotro.stringbean.db.models.LocationWithAddress;
import com.bravotro.stringbean.events.DataQuotaReachedEvent;
import com.bravotro.stringbean.events.HashtagEditEvent;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.requests.CheckDataQuotaRequest;
import com.bravotro.stringbean.network.requests.UpdateHashtagsByTagIdRequest;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.utils.LocationUtils;
import com.bravotro.stringbean.utils.Prefs;
import com.bravotro.stringbean.utils.StringBeanLocationProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public abstract class AssignmentTaskIndividualFragment extends StringBeanGeneralFragment {
  private static final String TAG = "AssignmentTaskIndividua";
  /**
   * Argument key under which initFragmentWithArgs stores the bean id and initBean reads it back.
   */
  public static final String BEAN_ID_KEY = "bean id key";
  protected AssignmentBean bean;

  protected static AssignmentTaskIndividualFragment initFragmentWithArgs(
      AssignmentTaskIndividualFragment fragment, long beanId) {
    Bundle bundle = new Bundle();
    bundle.putLong(BEAN_ID_KEY, beanId);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * The quota check runs only when the "network_connection" preference is exactly "yes" and the
   * bean has a type. Otherwise, for example offline, completion is recorded locally at once. A
   * missing status is treated as "assigned". A status such as "completed" skips the network call.
   */
  protected void completeTask() {
    String setting =
        Prefs.getRx(getActivity().getApplicationContext()).getString("network_connection")
            .get();
    if (setting.equals("yes") && bean.getBeanType() != null) {
      String status =
          AssignmentStringBeanTableHandler.get().getByObservationId(bean.getObservationId()).getStatus();
      if (status == null) {
        status = "assigned";
      }
      // Still open assignments are only completed while the account's storage quota allows it
      if (status.equals("assigned") || status.equals("accepted")) {
        // Responses are handled on the main thread. The map step turns an unsuccessful status into
        // an error, so that error reaches processError rather than the success branch.
        NetworkClient.client(getContext()).checkDataQuota(
            new CheckDataQuotaRequest().withGetType("my_account_storage_status"),
            NetworkUtils.bearer(Prefs.getRx(getContext()).getString("user_token").get()))
            .observeOn(AndroidSchedulers.mainThread())
            .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
            .subscribe(response -> {
              // Only the storage status "not_exceed" lets completion go ahead. Any other value
              // posts DataQuotaReachedEvent, and the bean is not posted.
              if (response.getStorageStatus().equals("not_exceed")) {
                setCompletedLocationAndEmitUpdateEvent();
              } else {
                EventBus.getDefault().post(new DataQuotaReachedEvent("data"));
              }
            }, e -> NetworkUtils.processError(getContext(), e));
      } else {
        setCompletedLocationAndEmitUpdateEvent();
      }
    } else {
      setCompletedLocationAndEmitUpdateEvent();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registration is paired with the unregister in onStop, so hashtag events reach this fragment
    // only while it is started.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Reads the provider's current address and copies its coordinates and a quality description onto
   * the bean. The bean object itself is then posted as the event.
   */
  private void setCompletedLocationAndEmitUpdateEvent() {
    Timber.d("Sam AssignmentTaskIndividualFragement setCompletedLocationAndEmitUpdateEvent"+bean.getHashtag_id()+"/ "+bean.getHashtag_list());
    LocationWithAddress address =
        StringBeanLocationProvider.get().getAddress(getContext());

    bean.setCompletedLongitude(address.getLocation().getLongitude());
    bean.setCompletedLatitude(address.getLocation().getLatitude());
    bean.setLocationAvailabilityString(String.valueOf(LocationUtils.getLocationQualityDescription(address.getLocation())));

    EventBus.getDefault().post(bean);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (isTaskDone()) {
      initDoneTask();
    }
  }

  protected boolean isTaskDone() {
    // A completed date of zero or less means the task is still open.
    return bean.getCompletedDate() > 0;
  }

  protected abstract void initDoneTask();

  protected abstract View getConfirmButtonView();

  protected abstract View.OnClickListener getConfirmButtonOnClickListener();

  /**
   * Enabling with a live view re-runs ButterKnife binding on it instead of setting the listener
   * directly. Disabling always clears the confirm button's listener.
   */
  public void enableConfirmButton(boolean enabled) {
    if (enabled) {
      if (getView() != null) {
        ButterKnife.bind(this, getView());
      } else {
        getConfirmButtonView().setOnClickListener(getConfirmButtonOnClickListener());
      }
    } else {
      getConfirmButtonView().setOnClickListener(null);
    }
  }

  protected void initBean() {
    Bundle bundle = getArguments();
    // The arguments must come from initFragmentWithArgs. Bundle.getLong returns 0 if the key is
    // absent.
    long beanId = bundle.getLong(BEAN_ID_KEY);
    bean = AssignmentTaskPresenter.getAssignmentBean(getContext(), beanId);
    // Each timestamp comes from its own Date, so the open and start times can differ by a few
    // milliseconds.
    bean.setTimeBeanWasOpen(new Date().getTime());
    bean.setStartedDate(new Date().getTime());
  }
  /**
   * Runs on the main thread. It first dismisses the hashtag dialog if one is shown under the
   * "fragment_hashtag" tag, whichever bean the event is for.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void hashtagReceiveEvent(HashtagEditEvent event) {

    Fragment fragment = getActivity().getSupportFragmentManager()
        .findFragmentByTag("fragment_hashtag");
    if (fragment != null) {
      ((HashTagFragment) fragment).dismiss();
    }


    if (bean.getId() == event.beanId) {
      // Image beans keep their hashtag fields unchanged here, but they still reach the save below.
      if (!bean.getBeanType().equals("image")) {
      if (event.isUploaded) {
        // The server is told of the new hashtags only when the event is marked uploaded. The
        // result is ignored, and the local fields below are updated either way.
        NetworkClient.client(getContext()).updateHashtagsByTagId(new UpdateHashtagsByTagIdRequest()
            .withHashtagId(event.hashtagIdList)
            .withHashtagList(event.hashtagList)
            .withTagId(bean.getObservationTagId())
            .withUpdateType("hashtag_by_tag_id"),
            NetworkUtils.bearer(Prefs.getRx(getContext()).getString("user_token").get()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
            .subscribe(
                response -> {},
                e -> NetworkUtils.processError(getContext(), e)
            );
      }
      Timber.d("HASHTAGS STUFF " + event.hashtagList+"====="+    event.hashtagIdList+"==>==>"+bean.getId());
      bean.setHashtag_id(event.hashtagIdList);
      bean.setHashtag_list(event.hashtagList);
      Timber.d("HASHTAGS STUFF Done Updating");
    }
      // Every event for this bean saves it to the local table, even when nothing on it changed.
      AssignmentBeanTableHandler.get().update(bean);
  }
}
}

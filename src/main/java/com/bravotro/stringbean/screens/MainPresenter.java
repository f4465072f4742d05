/*
 * Reports the user's active or inactive state to the backend. sendActiveStatus reads the user id
 * and token from shared preferences and builds a status update with update type "activity". It
 * sends the update on the io scheduler and logs the result on the main thread, and nothing is
 * passed back to the caller.
 */
package com.bravotro.stringbean.screens;

import android.util.Log;

import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.StringbeanBackendService;
import com.bravotro.stringbean.network.requests.StatusUpdateModel;
import com.bravotro.stringbean.network.response.StatusResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

class MainPresenter {
    private static final String TAG = "MainPresenter";
    private static final String ACTIVE = "active";
    private static final String INACTIVE = "inactive";
    public static final String ACTIVITY = "activity";

    private MainContract.View view;
    private StringbeanBackendService backendService;
    private RxSharedPreferences prefs;


    public MainPresenter(MainContract.View view,
                         StringbeanBackendService backendService,
                         RxSharedPreferences prefs) {
        this.view = view;
        this.backendService = backendService;
        this.prefs = prefs;
    }

    public void sendActiveStatus(boolean isActive) {
        // true maps to "active" and false maps to "inactive".
        String status = isActive ? ACTIVE : INACTIVE;
        StatusUpdateModel statusUpdateModel = new StatusUpdateModel();
        statusUpdateModel.setActivity(status);
        statusUpdateModel.setUpdate_type(ACTIVITY);
        // The id is stored as a long but the request takes a string, e.g. 42 becomes "42".
        statusUpdateModel.setUser_id(String.valueOf(prefs.getLong("user_id").get()));
        String token = prefs.getString("user_token").get();
        // NetworkUtils.bearer wraps the token for the authorization argument. The observer only
        // logs, so a failure never reaches the caller and shows up only in the log.
        backendService.updateStatus(statusUpdateModel, NetworkUtils.bearer(token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
.subscribe(new DisposableSingleObserver<StatusResponse>(){
    @Override
    public void onSuccess(@NonNull StatusResponse statusResponse) {
        Log.d(TAG, "onCompleted: ");
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        Log.e(TAG, "onError: ", throwable);
    }
});
    }
}

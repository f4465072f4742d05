/*
 * Checks that both fields are filled, then disables the button and posts a loading-start event. It
 * sends a UserLoginInfo built from the fields, the device's ANDROID_ID and a fixed platform name.
 * The request runs on an io thread, and its result comes back on the main thread. A successful
 * result stores each credential in Rx preferences before MainActivity.onLoggedIn is called. A
 * failure posts the loading-stop event, re-enables the button and shows an error. The request's
 * Disposable is kept so that onDestroyView can cancel it.
 */
package com.bravotro.stringbean.screens.login;

import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravotro.stringbean.R;
import com.bravotro.stringbean.events.StartLoadingIndicationEvent;
import com.bravotro.stringbean.network.NetworkClient;
import com.bravotro.stringbean.network.NetworkUtils;
import com.bravotro.stringbean.network.domain.user.login.UserCredentials;
import com.bravotro.stringbean.network.domain.user.login.UserLoginInfo;
import com.bravotro.stringbean.network.response.exceptions.FailedRequestException;
import com.bravotro.stringbean.screens.MainActivity;
import com.bravotro.stringbean.screens.general.StringBeanGeneralFragment;
import com.bravotro.stringbean.utils.Prefs;
import com.bravotro.stringbean.utils.eventmessages.StopLoadingIndicationEvent;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Login screen: sends the login name and password to the backend, keeps the session it returns
 * in Prefs and hands over to the activity. A refused login shows the backend's reason.
 */
public class LoginFragment extends StringBeanGeneralFragment {
    public static final String TAG = "SB.LoginFrg";
    /**
     * Sent as the platform with every login.
     */
    private static final String PLATFORM = "android";

    private EditText loginNameEditText;
    private EditText passwordEditText;
    private TextView errorTextView;
    private View loginButton;
    /**
     * Null until the first login attempt. Disposed in onDestroyView.
     */
    private Disposable loginRequest;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        loginNameEditText = (EditText) view.findViewById(R.id.login_name_edit_text);
        passwordEditText = (EditText) view.findViewById(R.id.login_password_edit_text);
        errorTextView = (TextView) view.findViewById(R.id.login_error_text_view);
        loginButton = view.findViewById(R.id.login_button);
        loginButton.setOnClickListener(v -> login());
        return view;
    }

    private void login() {
        // Only the name is trimmed. Spaces inside or around the password are sent as typed, so "
        // ann " logs in as "ann".
        String loginName = loginNameEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        // A name made only of spaces counts as empty. No request is sent, and the button stays
        // enabled.
        if (loginName.isEmpty() || password.isEmpty()) {
            showError(getString(R.string.login_empty_fields_error));
            return;
        }
        errorTextView.setVisibility(View.GONE);
        // Disabling the button stops a second request while one is pending. Only onLoginFailed
        // turns it back on.
        loginButton.setEnabled(false);
        // Every answer, success or failure, posts the matching StopLoadingIndicationEvent.
        EventBus.getDefault().post(new StartLoadingIndicationEvent());
        UserLoginInfo loginInfo = new UserLoginInfo()
                .login_name(loginName)
                .password(password)
                .device_id(Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID))
                .platform(PLATFORM);
        // subscribeOn moves the network call to the io scheduler. observeOn puts the map and both
        // callbacks on the main thread, where they can touch views. The map turns the response
        // into UserCredentials or throws, and a throw is routed to onLoginFailed.
        loginRequest = NetworkClient.client(getContext()).login(loginInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(NetworkUtils::passSuccessfulStatusResponseOrThrow)
                .subscribe(this::onLoginSucceeded, this::onLoginFailed);
    }

    private void onLoginSucceeded(UserCredentials credentials) {
        EventBus.getDefault().post(new StopLoadingIndicationEvent());
        RxSharedPreferences prefs = Prefs.getRx(getContext());
        // The token is stored as received. The other string fields pass through valueOf, so a
        // missing value is stored as "".
        prefs.getString(Prefs.USER_TOKEN).set(credentials.getToken());
        prefs.getString(Prefs.USER_TOKEN_ENCODED).set(valueOf(credentials.getTokenEncoded()));
        // The user id arrives as a string. Long.parseLong throws when it is null or not a number.
        prefs.getLong(Prefs.USER_ID).set(Long.parseLong(credentials.getUserId()));
        prefs.getString(Prefs.USER_PIC_URL).set(valueOf(credentials.getUserUrl()));
        prefs.getString(Prefs.USER_ABB).set(valueOf(credentials.getUserAbb()));
        prefs.getString(Prefs.USER_ROLE_LEVEL).set(valueOf(credentials.getUserRole()));
        prefs.getString(Prefs.USER_FULL_NAME).set(valueOf(credentials.getUserName()));
        ((MainActivity) getActivity()).onLoggedIn();
    }

    private void onLoginFailed(Throwable error) {
        Timber.e(error, "login failed");
        EventBus.getDefault().post(new StopLoadingIndicationEvent());
        loginButton.setEnabled(true);
        // The backend's wording is shown only for a FailedRequestException that carries a reason.
        // Any other error, such as a network failure, gets the generic login_failed_text.
        if (error instanceof FailedRequestException && ((FailedRequestException) error).getReason() != null) {
            showError(((FailedRequestException) error).getReason());
        } else {
            showError(getString(R.string.login_failed_text));
        }
    }

    private void showError(String message) {
        errorTextView.setText(message);
        errorTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Maps null to "", so absent credential fields are saved as empty strings.
     */
    private static String valueOf(String value) {
        return value != null ? value : "";
    }

    @Override
    public void onDestroyView() {
        // Disposing drops a pending response, so neither callback runs against a destroyed view.
        if (loginRequest != null) loginRequest.dispose();
        super.onDestroyView();
    }

    @Override
    public String getBackstackMessage() {
        return TAG;
    }

    @Override
    public int getMenuResource() {
        return 0;
    }

    @Override
    public boolean isDrawerIconDisplayed() {
        return false;
    }
}

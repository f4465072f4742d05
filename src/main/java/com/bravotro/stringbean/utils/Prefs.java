/*
 * Keeps one lazily created RxSharedPreferences over the private "stringbean_prefs" file and
 * defines the key names used for the signed-in user's data. getRx creates and caches the wrapper
 * from the first context it receives; deleteAllFields works only on that cached instance, so it
 * does nothing until getRx has been called at least once.
 */
package com.bravotro.stringbean.utils;

import android.content.Context;

import com.f2prateek.rx.preferences2.RxSharedPreferences;

public class Prefs {

    private static RxSharedPreferences rxPrefs;
    private static final String MY_PREFS_NAME = "stringbean_prefs";
    public static final String USER_TIME_ZONE = "user_time_zone";
    public static final String USER_FIRST_NAME = "user_first_name";
    public static final String USER_FULL_NAME = "user_name";
    public static final String USER_TOKEN = "user_token";
    public static final String USER_ID = "user_id";
    public static final String USER_TOKEN_ENCODED = "user_token_encoded";
    public static final String USER_PIC_URL = "user_url";
    public static final String USER_COMPANY_URL = "user_company";
    public static final String USER_JOB = "usr_job";
    public static final String TOKEN_EXPIRATION_DATE = "token_expiration_date";
    public static final String BACKGROUND_LOADING = "background_loading";
    public static final String BACKGROUND_LOADING_DATE = "background_loading_date";
    public static final String USER_ROLE_LEVEL = "suer_role";
    public static final String NETWORK_CONNECTION = "network_connection";
    public static final String USER_IS_TRIAL = "user_is_trial";
    public static final String USER_ABB = "user_abb";
    public static final String USER_COMPANY_NAME = "user_company_name";

    private static final String EMPTY_STRING = "";
    /**
     * Stored in the long preferences USER_ID and TOKEN_EXPIRATION_DATE to mark them as unset.
     */
    public static final long NO_DATA = -1;


    public static RxSharedPreferences getRx(Context context) {
        if (rxPrefs == null) {
            rxPrefs = RxSharedPreferences.create(context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE));
        }
        return rxPrefs;
    }

    /**
     * Resets string keys to "" and the two long keys to -1 rather than removing them;
     * BACKGROUND_LOADING and BACKGROUND_LOADING_DATE are not touched.
     */
    public static void deleteAllFields() {
        if (rxPrefs == null) {
            return;
        }
        rxPrefs.getString(USER_FIRST_NAME).set(EMPTY_STRING);
        rxPrefs.getString(USER_FULL_NAME).set(EMPTY_STRING);
        rxPrefs.getString(USER_TOKEN).set(EMPTY_STRING);
        rxPrefs.getLong(USER_ID).set(NO_DATA);
        rxPrefs.getString(USER_PIC_URL).set(EMPTY_STRING);
        rxPrefs.getString(USER_COMPANY_URL).set(EMPTY_STRING);
        rxPrefs.getString(USER_JOB).set(EMPTY_STRING);
        rxPrefs.getLong(TOKEN_EXPIRATION_DATE).set(NO_DATA);
        rxPrefs.getString(USER_ROLE_LEVEL).set(EMPTY_STRING);
        rxPrefs.getString(NETWORK_CONNECTION).set(EMPTY_STRING);
        rxPrefs.getString(USER_IS_TRIAL).set(EMPTY_STRING);
        rxPrefs.getString(USER_TIME_ZONE).set(EMPTY_STRING);
        rxPrefs.getString(USER_ABB).set(EMPTY_STRING);
        rxPrefs.getString(USER_TOKEN_ENCODED).set(EMPTY_STRING);
        rxPrefs.getString(USER_COMPANY_NAME).set(EMPTY_STRING);
    }
}

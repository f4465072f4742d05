package com.bravotro.stringbean.network;

import android.content.Context;

import com.bravotro.stringbean.R;
import com.google.gson.GsonBuilder;

import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the backend. The base URL is the string resource backend_url;
 * calls run on the io scheduler unless the caller subscribes elsewhere.
 */
public class BackendServiceFactory {

    public static <T> T create(Context context, Class<T> serviceClass) {
        // Retrofit rejects a base URL that does not end in "/", so backend_url must keep its
        // trailing slash. Every call builds a new client and a new Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.backend_url))
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        return retrofit.create(serviceClass);
    }
}

/*
 * Posts a raw OkHttp body to the same setting/get path as SettingApi.get and returns the reply
 * unparsed, so the caller builds the body and must read and close the ResponseBody.
 */
package com.bravotro.stringbean.network.requests;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface TryPlain {

    @POST("setting/get")
    Observable<ResponseBody> getPlain(@Body RequestBody body,
                                        @Header("Authorization") String access_token);
}

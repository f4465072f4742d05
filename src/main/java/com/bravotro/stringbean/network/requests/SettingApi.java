/*
 * Declares Retrofit endpoints for adding, getting, updating and deleting settings, each a POST
 * whose body is the matching holder's nested request type and whose reply is parsed into the
 * matching response class. Each method takes the Authorization header value as a string and sends
 * it as given, so the caller supplies the full value. Each returns an RxJava Observable, and the
 * call runs when that Observable is subscribed.
 */
package com.bravotro.stringbean.network.requests;

import com.bravotro.stringbean.network.domain.setting.add.AddSettingRequestHolder;
import com.bravotro.stringbean.network.domain.setting.add.AddSettingResponse;
import com.bravotro.stringbean.network.domain.setting.delete.DeleteSettingRequestHolder;
import com.bravotro.stringbean.network.domain.setting.delete.DeleteSettingResponse;
import com.bravotro.stringbean.network.domain.setting.get.GetSettingRequestHolder;
import com.bravotro.stringbean.network.domain.setting.get.GetSettingResponse;
import com.bravotro.stringbean.network.domain.setting.update.UpdateSettingRequestHolder;
import com.bravotro.stringbean.network.domain.setting.update.UpdateSettingResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SettingApi {

    /**
     * Relative path, resolved against the base URL the Retrofit instance was built with.
     */
    @POST("setting/add")
    Observable<AddSettingResponse> add(@Body AddSettingRequestHolder.AddRequest request,
                                       @Header("Authorization") String access_token);


    @POST("setting/get")
    Observable<GetSettingResponse> get(@Body GetSettingRequestHolder.GetRequest request,
                                       @Header("Authorization") String access_token);


    @POST("setting/update")
    Observable<UpdateSettingResponse> update(@Body UpdateSettingRequestHolder.UpdateRequest request,
                                             @Header("Authorization") String access_token);


    @POST("setting/delete")
    Observable<DeleteSettingResponse> delete(@Body DeleteSettingRequestHolder.DeleteRequest request,
                                             @Header("Authorization") String access_token);

}

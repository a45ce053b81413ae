/*
 * Declares Retrofit calls for banners, columns and a channel lookup. Banners and columns each come
 * as an Observable and again as a Call that the caller executes or enqueues.
 */
package com.selterel.basedata.net.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface PptvApi {

    @GET("pptvi/banners")
    Observable<String> getBanners();

    @GET("pptvi/columns")
    Observable<String> getColumns(@Query("type") String type);

    @GET("pptvi/banners")
    Call<String> getBannersCall();

    @GET("pptvi/columns")
    Call<String> getColumnsCall(@Query("type") String type);

    @GET("pptvi/channel")
    Call<String> getChannel(@Query("roomid") String roomid);

}

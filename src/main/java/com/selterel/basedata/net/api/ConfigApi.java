/*
 * Declares Retrofit calls for configuration data and for downloading a file from any URL.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedata.entity.SpecialUserList;
import com.selterel.basedomain.entity.clean.VipConfigs;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ConfigApi {

    @GET
    @Streaming
    Call<ResponseBody> getStreamingUrl(@Url String fileUrl);

    @GET("activity/getuserids")
    Observable<SpecialUserList> getSpecialUserIds();

    @GET("game/gamepptvlist")
    Observable<String> getGamePptvList();

    @GET("config/getvipres")
    Observable<VipConfigs> getVipConfigs();

}

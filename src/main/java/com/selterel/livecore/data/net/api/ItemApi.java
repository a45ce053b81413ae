/*
 * Declares Retrofit calls that return raw String bodies for item lists, item settings and VIP
 * resources. It also declares a streamed download of any url, returned as a Call that the caller
 * executes itself.
 */
package com.selterel.livecore.data.net.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ItemApi {
    @GET("item/getallitemsV2")
    Observable<String> getAllItems();

    /**
     * 获取道具配置
     */
    @GET("item/getitemconfigsV2")
    Observable<String> getItemConfigs(@Query("roomId") Object roomId);

    /**
     * 下载url内容
     * @param url
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadUrl(@Url String url);

    /**
     * 获取贵族等级和前缀图标等资源配置
     */
    @GET("config/getvipres")
    Observable<String> getVipResources();


}

/*
 * Declares Retrofit calls for room data: online count, app status, notifications, room-id lookup,
 * manager ids and activity info. Most parameters are typed Object, so Retrofit omits any that are
 * null.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.RoomActInfo;
import com.selterel.basedomain.entity.clean.RoomIdEntity;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

public interface RoomApi {

    @GET("room/GetOnline")
    Observable<String> getOnlineCount(@Query("roomId") Object roomId);

    /**
     * The no-cache header forces revalidation, so the room status is never taken from a cache
     * unchecked.
     */
    @Headers("Cache-Control: no-cache")
    @GET("room/RoomAppStatusV2")
    Observable<LiveRoomInfo> getRoomAppStatus(@Query("domain") Object domain, @Query("roomId") Object roomId);

    /**
     * Returns the raw ResponseBody, which the subscriber must close after reading.
     */
    @GET("notification/appnotification")
    Observable<ResponseBody> getAppNotifications(@Query("pageType") Object pageType, @Query("gameId") Object gameId, @Query("format") Object format);


    /**
     * All domains are passed in one string, formatted by the caller.
     */
    @GET("room/getroomid")
    Observable<List<RoomIdEntity>> getRoomIds(@Query("domains") String domains);


    @GET("room/RoomManagerIds")
    Observable<String> getRoomManagerIds(@Query("roomId") Object roomId);

    /**
     * deviceId=2 is fixed in the path, and Retrofit appends roomId after it.
     */
    @GET("room/GetActivity?deviceId=2")
    Observable<RoomActInfo> getRoomActivity(@Query("roomId") Object roomId);
}

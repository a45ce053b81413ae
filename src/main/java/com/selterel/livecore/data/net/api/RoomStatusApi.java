/*
 * Declares one Retrofit GET that fetches a room's status by domain and room id as an RxJava
 * Observable of RoomStatusBean.
 */
package com.selterel.livecore.data.net.api;

import com.selterel.livecore.data.bean.RoomStatusBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 *
 * 获取直播间状态
 */

public interface RoomStatusApi {

    @GET("room/RoomAppStatusV2")
    Observable<RoomStatusBean> getRoomStatus(@Query("domain") Object domain, @Query("roomId") Object roomId);
}

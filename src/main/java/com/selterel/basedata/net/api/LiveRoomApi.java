/*
 * Declares one Retrofit GET that returns live-room entries for a set of rooms.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.clean.AnchorEarningIsLiveEntity;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface LiveRoomApi {


    /**
     * All room ids travel in one string, formatted by the caller.
     */
    @GET("room/getliveroom")
    Observable<List<AnchorEarningIsLiveEntity>> getLiveRooms(@Query("roomIds") String roomIds);

}

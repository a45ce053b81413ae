/*
 * Declares Retrofit calls for tasks: sign-in info, sharing a room, host task steps, opening a host
 * box and the join-tenth-room window.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.SignEntity;
import com.selterel.basedomain.entity.clean.task.HostTaskProgressBean;
import com.selterel.basedomain.entity.clean.task.JoinTenthRoom;
import com.selterel.basedomain.entity.clean.task.RewardWithIndexBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface TaskApi {

    @GET("MissionV2/GetSignInfo")
    Observable<SignEntity> getSignInfo();


    /**
     * userId is a long here, though other calls take an int; sign is sent exactly as given.
     */
    @GET("missionv2/ShareRoom")
    Observable<String> shareRoom(@Query("userId") long userId, @Query("roomId") int roomId,
                                 @Query("sign") String sign, @Query("shareType") int shareType);

    /**
     * userId is passed as a String in this call.
     */
    @GET("missionhost/getstep")
    Observable<HostTaskProgressBean> getHostTaskStep(@Query("userId") String userId);

    /**
     * boxId is a String, sent unchanged as the query value.
     */
    @GET("missionhost/openbox")
    Observable<RewardWithIndexBean> openHostBox(@Query("boxId") String boxId);

    @GET("missionv2/getjointenwindow")
    Observable<JoinTenthRoom> getJoinTenthWindow();
}

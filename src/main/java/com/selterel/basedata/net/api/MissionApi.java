/*
 * Declares Retrofit calls that claim a mission reward and load mission info for a room.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.TaskRewardResult;
import com.selterel.basedomain.entity.UserTaskBean;
import com.selterel.tga.data.entity.BaseRiskBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MissionApi {


    @GET("MissionV2/ReceiveMissionV2")
    Observable<BaseRiskBean<TaskRewardResult>> receiveMissionReward(@Query("missionId") int missionid);

    /**
     * The type argument is sent under the query name "platform".
     */
    @GET("MissionV2/GetMissioninfo")
    Observable<UserTaskBean> getMissionInfo(@Query("roomId") int roomId, @Query("platform") int type);


}

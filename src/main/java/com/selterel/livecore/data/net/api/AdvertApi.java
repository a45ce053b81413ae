package com.selterel.livecore.data.net.api;

import com.selterel.livecore.data.bean.RoomAdvertBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 直播间广告
 */

public interface AdvertApi {

    /**
     * 直播间信息提醒，公告
     *
     * @param roomId 直播间id
     */
    @GET("topic/commonapi/appinfo")
    Observable<RoomAdvertBean> getRoomAdvert(@Query("roomId") int roomId);
}

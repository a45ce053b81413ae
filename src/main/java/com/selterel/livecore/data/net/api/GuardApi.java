/*
 * Declares Retrofit GET endpoints for a room's guard data, a user's card in a room, and the room's
 * vehicle list. Each returns an RxJava Observable of its reply bean.
 */
package com.selterel.livecore.data.net.api;

import com.selterel.livecore.data.bean.RoomAllGuardBean;
import com.selterel.livecore.data.bean.RoomVehicleListBean;
import com.selterel.livecore.data.bean.UserCardBean;
import com.selterel.livecore.data.bean.UserRoomGuardBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 *
 * 直播间守护、用户卡片与座驾接口
 */

public interface GuardApi {
    @GET("guard/userinroom")
    Observable<UserRoomGuardBean> getUserRoomGuard(@Query("roomId") int roomId);

    @GET("user/getappusercardinfo")
    Observable<UserCardBean> getUserCard(@Query("roomId") int roomsId, @Query("userId") int userId);

    /**
     * pageIndex and pageSize go to the server unchanged, so the caller decides where paging
     * starts.
     */
    @GET("guard/room")
    Observable<RoomAllGuardBean> getRoomAllGuards(@Query("roomId") int roomId, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);
    /**
     * 获取直播间座驾列表信息
     */
    @GET("vehicle/GetRoomVehicleList")
    Observable<RoomVehicleListBean> getRoomVehicles(@Query("roomId") int roomId);
}

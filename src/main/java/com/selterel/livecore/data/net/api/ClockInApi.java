package com.selterel.livecore.data.net.api;

import com.selterel.livecore.data.bean.ClockInBean;
import com.selterel.livecore.data.bean.CurServerTimeBean;
import com.selterel.basedomain.entity.clean.SignHostInfoBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 签到模块接口
 */

public interface ClockInApi {

    /**
     * 获取当前服务器时间
     */
    @GET("/timing/getcurtime")
    Observable<CurServerTimeBean> getServerTime(@Query("acc") int acc);

    /**
     * 获取主播签到信息
     *
     * @param userId 主播uid
     */
    @GET("/relationship/checkininfo")
    Observable<SignHostInfoBean> getCheckInInfo(@Query("userID") Object userId);

    /**
     * 签到
     *
     * @param toUserId 主播uid
     */
    @GET("/relationship/checkin")
    Observable<ClockInBean> checkIn(@Query("toUserID") Object toUserId);
}

/*
 * Declares Retrofit calls for room rankings, the lucky gift icon and week-star lists. The rank
 * lists and week-star lists are keyed by room.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.clean.LuckyGiftBean;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.entity.clean.WeekStarBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RankListApi {

    /**
     * Returns the session ranking for one room as a list of RankItem.
     */
    @GET("ranklist/getsessionranklist")
    Observable<List<RankItem>> getSessionRankList(@Query("roomId") int roomId);

    @GET("ranklist/getweeklyranklistv2")
    Observable<List<RankItem>> getWeeklyRankList(@Query("roomId") int roomId);

    @GET("ranklist/GetLuckyItemIcon")
    Observable<LuckyGiftBean> getLuckyGiftIcon();

    /**
     * roomId is typed Object; a null value makes Retrofit leave the roomId parameter out.
     */
    @GET("ranklist/GetWeekRoomIdItemId")
    Observable<List<WeekStarBean>> getWeekStarList(@Query("roomId") Object roomId);

    /**
     * Same parameter handling as getWeekStarList, but for the previous week.
     */
    @GET("ranklist/GetLastWeekRoomIdItemId")
    Observable<List<WeekStarBean>> getLastWeekStarList(@Query("roomId") Object roomId);

}

/*
 * Declares replay list, delete and recommend calls, plus app permission and upgrade window and
 * reward calls, as Retrofit GET requests returning RxJava Observables.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.clean.PlaybackEntity;
import com.selterel.basedomain.entity.clean.common.BaseBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ReplayService {

    @GET("liveapp/hdapppermission")
    Observable<String> getHdAppPermission();

    /**
     * Takes the same four int query parameters as getReplayList on a different path; as primitives
     * they are always sent.
     */
    @GET("livereplay/GetReplayListForDisplayByAnchor")
    Observable<PlaybackEntity> getAnchorReplayList(@Query("pageIndex") int pageIndex,
                                                           @Query("pageSize") int pageSize,
                                                           @Query("gameId") int gameId,
                                                           @Query("roomId") int roomId);

    @GET("livereplay/GetReplayListForDisplay")
    Observable<PlaybackEntity> getReplayList(@Query("pageIndex") int pageIndex,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("gameId") int gameId,
                                                       @Query("roomId") int roomId);

    /**
     * A GET that deletes; videoIds is passed as one string query value.
     */
    @GET("livereplay/DeleteReplayForDisplay")
    Observable<BaseBean<Object>> deleteReplay(@Query("roomId") int roomId, @Query("videoIds") String videoIds);

    /**
     * Both arguments are Strings sent as deviceId and ppversion; a null one is left out of the
     * query.
     */
    @GET("liveapp/getupgradewindow")
    Observable<String> getUpgradeWindow(@Query("deviceId") String deviceID, @Query("ppversion") String versionCode);

    @GET("liveapp/receiveupgradereward")
    Observable<String> receiveUpgradeReward(@Query("deviceId") String deviceId, @Query("ppversion") String versionCode);

    /**
     * isRecommended is sent as the text true or false.
     */
    @GET("livereplay/RecommendReplayForDisplay")
    Observable<BaseBean<Object>> recommendReplay(@Query("isRecommended") boolean isRecommended,
                                                 @Query("roomId") int roomId,
                                                 @Query("videoId") int videoId);

}

/*
 * Declares the replay HTTP endpoints as Retrofit GET calls whose arguments become query
 * parameters; each method hands back an Observable typed to the bean the response is parsed into.
 */
package com.selterel.comvideo.data.api

import com.selterel.comvideo.data.bean.ChatSourceBean
import com.selterel.comvideo.data.bean.ReportBean
import com.selterel.comvideo.data.bean.VideoReplayInfoBean
import com.selterel.comvideo.data.bean.VideoReplayListBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service for replay and chat-source endpoints; every call returns an Observable, so nothing is sent
 * until the caller subscribes.
 */
interface ReplayApi {
    @GET("livereplay/GetReplayForDisplay")
    fun getReplayInfo(@Query("videoId") videoId: Int): Observable<VideoReplayInfoBean>

    /**
     * Takes the same four query parameters as the by-anchor variant below; only the path differs.
     */
    @GET("livereplay/GetReplayListForDisplay")
    fun getReplayList(@Query("gameId") gameId: Int, @Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int, @Query("roomId") roomId: Int): Observable<VideoReplayListBean>

    @GET("livereplay/GetReplayListForDisplayByAnchor")
    fun getReplayListPage(@Query("gameId") gameId: Int, @Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int, @Query("roomId") roomId: Int): Observable<VideoReplayListBean>

    /**
     * The result is emitted as a plain String rather than as a bean.
     */
    @GET("livereplay/View")
    fun getReplayUrl(@Query("videoId") videoId: Int): Observable<String>

    @GET("livereplay/ReportReplayVideo")
    fun reportReplay(@Query("reason") reason: String, @Query("videoId") videoId: Int): Observable<ReportBean>

    /**
     * The Kotlin parameter is named room but is sent under the query key roomId.
     */
    @GET("chatroom/getchatsource")
    fun getChatSource(@Query("roomId") room: Int):Observable<ChatSourceBean>

}

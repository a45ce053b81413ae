/*
 * Presenter-typed contract for replay data. Each method returns an RxJava Observable of one
 * response bean, or of a URL string, and the caller subscribes to receive it. Implementations are
 * obtained through ReplayApiFactory, which supplies ReplayApiImpl, so callers depend only on this
 * interface.
 */
package com.selterel.comvideo.data.repository

import com.selterel.comvideo.data.bean.ChatSourceBean
import com.selterel.comvideo.data.bean.ReportBean
import com.selterel.comvideo.data.bean.VideoReplayInfoBean
import com.selterel.comvideo.data.bean.VideoReplayListBean
import com.selterel.livearch.presenter.Presenter

import io.reactivex.Observable

interface ReplayApi : Presenter {

    fun getReplayInfo(videoId: Int): Observable<VideoReplayInfoBean>

    fun getReplayList(id: Int, type: Int, size: Int, viewSort: Int): Observable<VideoReplayListBean>

    fun reportReplay(reason: String, videoId: Int): Observable<ReportBean>

    fun getReplayUrl(userId: Int): Observable<String>

    fun getReplayListPage(id: Int, type: Int, size: Int, viewSort: Int): Observable<VideoReplayListBean>

    fun getChatSource(id: Int): Observable<ChatSourceBean>
}

package com.selterel.comvideo.data.repository

import com.selterel.comvideo.data.bean.ChatSourceBean
import com.selterel.comvideo.data.bean.ReportBean
import com.selterel.comvideo.data.bean.VideoReplayInfoBean
import com.selterel.comvideo.data.bean.VideoReplayListBean
import com.selterel.livearch.presenter2.Presenter

import io.reactivex.k

/**
 * Repository contract for replay data, implemented by a presenter so ReplayApiFactory can supply
 * it through the ModelFactory lookup.
 */
interface ReplayApi : Presenter {

    fun getReplayInfo(videoId: Int): k<VideoReplayInfoBean>

    fun getReplayList(id: Int, type: Int, size: Int, viewSort: Int): k<VideoReplayListBean>

    fun reportReplay(reason: String, videoId: Int): k<ReportBean>

    /**
     * The value comes from the service call getViewCount, not from a call named for replay URLs.
     */
    fun getReplayUrl(userId: Int): k<String>

    fun getReplayListPage(id: Int, type: Int, size: Int, viewSort: Int): k<VideoReplayListBean>

    fun getChatSource(id: Int): k<ChatSourceBean>
}

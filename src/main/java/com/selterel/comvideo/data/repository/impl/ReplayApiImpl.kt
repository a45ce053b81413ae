/*
 * Implements ReplayApi by passing each call's arguments unchanged to a service built from the api
 * package's ReplayApi interface, returning that service's Observable without further operators.
 * createService is called again on every request rather than kept in a field. getChatSource alone
 * names its host through createServiceAt, while getBaseUrl gives liveApi to this presenter.
 */
package com.selterel.comvideo.data.repository.impl

import com.selterel.comvideo.data.bean.ChatSourceBean
import com.selterel.comvideo.data.bean.ReportBean
import com.selterel.comvideo.data.bean.VideoReplayInfoBean
import com.selterel.comvideo.data.bean.VideoReplayListBean
import com.selterel.comvideo.data.repository.ReplayApi
import com.selterel.livearch.core.ApiUrls
import com.selterel.livearch.presenter2.BasePresenter2

import io.reactivex.Observable

class ReplayApiImpl : BasePresenter2(), ReplayApi {

    override fun getReplayInfo(videoId: Int): Observable<VideoReplayInfoBean> {
        // The fully qualified name selects the network service interface, not the repository
        // ReplayApi this class implements, whose simple name it shares.
        return createService(com
                .selterel.comvideo.data.api.ReplayApi::class.java).getReplayInfo(videoId)
    }

    override fun getReplayList(id: Int, type: Int, size: Int, viewSort: Int): Observable<VideoReplayListBean> {
        return createService(com
                .selterel.comvideo.data.api.ReplayApi::class.java).getReplayList(id, type, size, viewSort)
    }

    override fun reportReplay(reason: String, videoId: Int): Observable<ReportBean> {
        return createService(com
                .selterel.comvideo.data.api.ReplayApi::class.java).reportReplay(reason, videoId)
    }

    /**
     * Overrides the base presenter's host hook; here it is liveApi.
     */
    override fun getBaseUrl(): String {
        return ApiUrls.Hosts.liveApi
    }

    override fun getReplayUrl(userId: Int): Observable<String> {
        return createService(com
                .selterel.comvideo.data.api.ReplayApi::class.java).getReplayUrl(userId)
    }

    override fun getReplayListPage(id: Int, type: Int, size: Int, viewSort: Int): Observable<VideoReplayListBean> {
        return createService(com.selterel.comvideo.data.api.ReplayApi::class.java).getReplayListPage(id, type, size, viewSort)
    }

    override fun getChatSource(id: Int): Observable<ChatSourceBean> {
        // Passes mbtga explicitly, so chat-source lookups go to a different host than the other
        // replay calls.
        return createServiceAt(ApiUrls.Hosts.mbtga, com.selterel.comvideo.data.api.ReplayApi::class.java).getChatSource(id)
    }

}

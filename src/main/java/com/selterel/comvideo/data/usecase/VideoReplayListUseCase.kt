/*
 * Chooses between two model list queries based on the request's anchor flag and reports the
 * resulting page through a VideoReplayListObserver.
 */
package com.selterel.comvideo.data.usecase

import com.selterel.comvideo.data.bean.VideoReplayListBean
import com.selterel.comvideo.data.repository.ReplayApi
import com.selterel.comvideo.data.usecase.callback.VideoReplayListCallback
import com.selterel.comvideo.data.usecase.req.VideoReplayListReq
import com.selterel.livearch.rx.DefaultResultObserver
import com.selterel.livearch.presenter3.BasePresenter2

import io.reactivex.Observable

class VideoReplayListUseCase : BasePresenter2<ReplayApi, VideoReplayListReq, VideoReplayListCallback, VideoReplayListBean>(){

    override fun fetch(req: VideoReplayListReq?, callback: VideoReplayListCallback?): Observable<VideoReplayListBean> {
        // anchors query their own replay list endpoint
        if (req != null && req.isAnchor) {
            // Here req is known to be non-null, so its fields are passed straight through with no
            // defaults.
            return model.getReplayListPage(req.gameId, req.pageIndex, req.pageSize, req.roomId)
        }
        // Reached when req is null or isAnchor is false; a null request becomes getReplayList(0,
        // 0, 0, 0), so a page size of 0 is sent.
        return model.getReplayList(req?.gameId ?: 0, req?.pageIndex ?: 0, req?.pageSize ?: 0, req?.roomId ?: 0)
    }

    override fun createObserver(req: VideoReplayListReq?, callback: VideoReplayListCallback?): DefaultResultObserver<VideoReplayListBean> {
        return VideoReplayListObserver(callback)
    }
}

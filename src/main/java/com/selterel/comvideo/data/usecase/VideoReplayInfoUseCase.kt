/*
 * Fetches replay details for one video id from the model and delivers them through a
 * VideoReplayInfoObserver bound to the caller's callback.
 */
package com.selterel.comvideo.data.usecase

import com.selterel.comvideo.data.bean.VideoReplayInfoBean
import com.selterel.comvideo.data.repository.ReplayApi
import com.selterel.comvideo.data.usecase.callback.VideoReplayInfoCallback
import com.selterel.comvideo.data.usecase.req.VideoReplayInfoReq
import com.selterel.livearch.rx.DefaultResultObserver
import com.selterel.livearch.presenter3.BasePresenter2

import io.reactivex.Observable

class VideoReplayInfoUseCase : BasePresenter2<ReplayApi, VideoReplayInfoReq, VideoReplayInfoCallback, VideoReplayInfoBean>() {

    override fun fetch(req: VideoReplayInfoReq?, callback: VideoReplayInfoCallback?): Observable<VideoReplayInfoBean> {
        // A null request still issues the call, with video id 0, rather than returning an empty
        // Observable.
        return model.getReplayInfo(req?.videoId ?: 0)
    }

    override fun createObserver(req: VideoReplayInfoReq?, callback: VideoReplayInfoCallback?): DefaultResultObserver<VideoReplayInfoBean> {
        return VideoReplayInfoObserver(callback)
    }
}

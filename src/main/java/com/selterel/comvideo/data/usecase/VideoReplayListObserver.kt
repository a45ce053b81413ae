/*
 * Hands each replay-list page and any error to an optional callback after the base observer's own
 * handling, forwarding nulls unchanged to the nullable callback methods.
 */
package com.selterel.comvideo.data.usecase

import com.selterel.comvideo.data.bean.VideoReplayListBean
import com.selterel.comvideo.data.usecase.callback.VideoReplayListCallback
import com.selterel.livearch.rx.DefaultResultObserver

class VideoReplayListObserver(private val callback: VideoReplayListCallback?) : DefaultResultObserver<VideoReplayListBean>() {

    override fun onNext(bean: VideoReplayListBean?) {
        super.onNext(bean)
        callback?.onSuccess(bean)
    }

    override fun onError(e: Throwable?) {
        super.onError(e)
        callback?.onError(e)
    }
}

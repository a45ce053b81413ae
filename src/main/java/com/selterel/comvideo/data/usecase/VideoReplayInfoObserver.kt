/*
 * Passes replay-info results and errors on to an optional callback once the base observer has
 * handled them; null beans and null errors are forwarded as they are.
 */
package com.selterel.comvideo.data.usecase

import com.selterel.comvideo.data.bean.VideoReplayInfoBean
import com.selterel.comvideo.data.usecase.callback.VideoReplayInfoCallback
import com.selterel.livearch.rx.DefaultResultObserver

class VideoReplayInfoObserver(private val callback: VideoReplayInfoCallback?): DefaultResultObserver<VideoReplayInfoBean>() {

    override fun onNext(bean: VideoReplayInfoBean?) {
        super.onNext(bean)
        callback?.onSuccess(bean)
    }

    override fun onError(e: Throwable?) {
        super.onError(e)
        callback?.onError(e)
    }

}

/*
 * Receives a replay-list page or an error, either of which may be null.
 */
package com.selterel.comvideo.data.usecase.callback

import com.selterel.comvideo.data.bean.VideoReplayListBean
import com.selterel.livearch.presenter3.Marker

interface VideoReplayListCallback : Marker {
    fun onSuccess(bean: VideoReplayListBean?)
    fun onError(e: Throwable?)
}

/*
 * Receives replay details or an error, and must accept null for both.
 */
package com.selterel.comvideo.data.usecase.callback

import com.selterel.comvideo.data.bean.VideoReplayInfoBean
import com.selterel.livearch.presenter3.Marker

interface VideoReplayInfoCallback: Marker {
    fun onSuccess(bean: VideoReplayInfoBean?)
    fun onError(e: Throwable?)
}

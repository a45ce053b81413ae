/*
 * Serializable, mutable parameters with one video id that defaults to zero.
 */
package com.selterel.comvideo.data.usecase.req

import com.selterel.livearch.presenter3.BaseParams
import java.io.Serializable

data class VideoReplayInfoReq(var videoId: Int = 0) :BaseParams(), Serializable

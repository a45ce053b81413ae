/*
 * Serializable, mutable parameters holding an optional reason and a video id.
 */
package com.selterel.comvideo.data.usecase.req

import com.selterel.livearch.presenter3.BaseParams
import java.io.Serializable

data class ReportReq(var reason: String? = null,
                     var videoId: Int = 0):BaseParams(), Serializable

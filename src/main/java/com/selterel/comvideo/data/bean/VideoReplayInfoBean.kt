/*
 * Serializable details of one replay video, as returned by getReplayInfo. Numbers default to zero,
 * text to null, isRecommended to false, and replayVideoStatus to -1, so an unset status stays
 * apart from zero.
 */
package com.selterel.comvideo.data.bean

import java.io.Serializable

data class VideoReplayInfoBean(
        var cover: String? = null,
        var gameId: Int = 0,
        var isRecommended: Boolean = false,
        var replayVideoStatus: Int = -1,
        var roomId: Int = 0,
        var timeSpan: Long = 0,
        var title: String? = null,
        var totalViews: Int = 0,
        var videoId: Int = 0,
        var videoUrl: String? = null,
        var domain: String? = null
) : Serializable

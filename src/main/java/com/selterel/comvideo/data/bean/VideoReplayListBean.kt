/*
 * Serializable list of replays returned by getReplayList and getReplayListPage: two counters plus
 * a nullable list of nested entries. Each entry has most of VideoReplayInfoBean's fields, but it
 * has no domain and holds timeSpan as Int.
 */
package com.selterel.comvideo.data.bean

import java.io.Serializable

class VideoReplayListBean : Serializable {

    var forbiddenRepalys: Int = 0

    var replays: List<ReplaysBean>? = null

    var totalRepalys: Int = 0

    class ReplaysBean : Serializable {


        var cover: String? = null

        var gameId: Int = 0

        var isIsRecommended: Boolean = false

        var roomId: Int = 0

        var timeSpan: Int = 0

        var title: String? = null

        var totalViews: Int = 0

        var videoId: Int = 0

        var videoUrl: String? = null

        var replayVideoStatus: Int = -1

    }
}

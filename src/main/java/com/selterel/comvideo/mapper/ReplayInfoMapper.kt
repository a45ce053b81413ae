/*
 * Turns either a ReplayData or a VideoReplayInfoBean into a new ReplayInfoModel. In both overloads
 * modelCode is SUCCESS only for a non-null input with a positive videoId, and Empty otherwise,
 * where no other field is set.
 */
package com.selterel.comvideo.mapper

import android.text.TextUtils
import com.selterel.comvideo.data.bean.VideoReplayInfoBean
import com.selterel.comvideo.model.ReplayInfoModel
import com.selterel.comvideo.replay.ReplayData
import com.selterel.livearch.viewmodel.StatusCode
import com.selterel.playproxy.data.PlayerSource

object ReplayInfoMapper {

fun toReplayInfoModel(replay: ReplayData?): ReplayInfoModel {
    val model = ReplayInfoModel()
    if (replay != null
            && replay.videoId > 0
            ) {
        // A null or empty cover is overwritten with "-1" on the passed-in ReplayData itself, so
        // the caller's object changes as well.
        if (TextUtils.isEmpty(replay.cover)) {
            replay.cover = "-1"
        }
        model.modelCode = StatusCode.SUCCESS
        model.cover = replay.cover
        // Status is fixed at 1 here, while the bean overload copies it. This path does not set
        // videoId or timeSpan.
        model.replayVideoStatus =  1
        model.title = replay.title
        val source = PlayerSource().setTag(replay.tag).setUrl(replay.playUrl)
        model.palySoure = source
    } else {
        model.modelCode = StatusCode.Empty
    }
    return model
}

fun toReplayInfoModel(bean: VideoReplayInfoBean?): ReplayInfoModel {
    val model = ReplayInfoModel()
    if (bean == null
            || bean.videoId <= 0
            ) {
        model.modelCode = StatusCode.Empty
    } else {
        model.videoId = bean.videoId
        model.timeSpan = bean.timeSpan
        model.modelCode = StatusCode.SUCCESS
        model.cover = bean.cover
        model.replayVideoStatus =  bean.replayVideoStatus
        model.title = bean.title
        // Only the URL goes into the source; unlike the ReplayData path, no tag is set.
        val source = PlayerSource().setUrl(bean.videoUrl)
        model.palySoure = source
    }
    return model
}
}

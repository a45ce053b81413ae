/*
 * Reports one view of a replay video through ViewUseCase, and disposes that use case when
 * destroyed.
 */
package com.selterel.comvideo.logic.web

import android.content.Context
import android.text.TextUtils
import com.selterel.comvideo.data.bean.VideoReplayInfoBean
import com.selterel.comvideo.data.usecase.ViewUseCase
import com.selterel.comvideo.data.usecase.req.ContentIdReq
import com.selterel.livearch.viewmodel.LifecycleObject

/**
 *  统计视频观看次数
 *
 */
class WatchNumStat(context: Context) : LifecycleObject(context) {

    private val watchNumUseCase = ViewUseCase()

    fun reportWatch(bean: VideoReplayInfoBean?) {
        // Skips replays with no video URL, which includes a null bean, and replays whose status is
        // 2.
        if (TextUtils.isEmpty(bean?.videoUrl)
                || bean != null && bean.replayVideoStatus == 2) {
            return
        }

        watchNumUseCase.bind(ContentIdReq(bean?.videoId ?: 0), null)
    }

    override fun onDestroy() {
        super.onDestroy()
        watchNumUseCase.dispose()
    }

}

/*
 * Serializable view state holding a replay's id, cover, title, status and player source, with a
 * check of whether it can be played.
 */
package com.selterel.comvideo.model

import android.text.TextUtils
import com.selterel.livearch.viewmodel.ViewModelState
import com.selterel.playproxy.data.PlayerSource
import java.io.Serializable

data class ReplayInfoModel(var timeSpan: Long = 0L,
                           var videoId: Int = 0,
                           var cover: String? = null,
                           var replayVideoStatus: Int = -1,
                           var title: String? = null,
                           var palySoure: PlayerSource? = null) : ViewModelState(), Serializable {

    fun canPlay(): Boolean {
        if (palySoure == null) {
            return false
        }
        // A source counts as playable with either a non-empty url or a non-null tag.
        if (TextUtils.isEmpty(palySoure!!.url) && palySoure!!.tag == null) {
            return false
        }
        return true
    }

}

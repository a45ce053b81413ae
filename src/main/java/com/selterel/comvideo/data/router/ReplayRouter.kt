/*
 * Reports clicks from the replay screen to EventReporter. Each report sends the fixed page name, a
 * two-entry event-name array and a payload string built from the video id. The nested types only
 * hold these constants.
 */
package com.selterel.comvideo.data.router

import com.selterel.livearch.router.report.EventReporter

class ReplayRouter {

    class VideoRecordPath {
        companion object {
            val pageName = "video_record"
        }
    }

    interface ClickEvents {
        companion object {
            /**
             * Both arrays end with the shared "click_btn" entry, so only the first entry tells a
             * replay click from a next click.
             */
            val replayClicks = arrayOf("click_rec_replay", "click_btn")
            val nextClicks = arrayOf("click_rec_next", "click_btn")
        }
    }

    companion object {
        fun reportReplay(videoId : String){
            EventReporter.reportEvent(VideoRecordPath.pageName, ClickEvents.replayClicks, "{\"transid\":" + videoId + "}")
        }

        fun reportNext(videoId : String){
            EventReporter.reportEvent(VideoRecordPath.pageName, ClickEvents.nextClicks, "{\"transid\":" + videoId + "}")
        }
    }

}

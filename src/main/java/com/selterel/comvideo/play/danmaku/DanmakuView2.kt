/*
 * View contract for a screen that displays an attached danmaku view.
 */
package com.selterel.comvideo.play.danmaku

import android.view.View
import com.selterel.livearch.view.ContextProvider

interface DanmakuView2 : ContextProvider {
    abstract fun attachDanmaku(danmakuView: View)
}

/*
 * Operations VideoDataProxy invokes on the chosen data source in response to events.
 */
package com.selterel.comvideo.logic

import android.os.Bundle

interface VideoDataLogic {
    fun load(bundle: Bundle)
    fun play()
    fun pause()
    fun release()
    fun seekTo(position: Long)
    fun setAutoPlay(autoPlay: Boolean)
    fun setTitle(title: String)
}

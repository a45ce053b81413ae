/*
 * Declares the playback operations that VideoPlayView implements, together with the context access
 * inherited from ContextProvider.
 */
package com.selterel.comvideo.play

import com.selterel.livearch.view.ContextProvider
import com.selterel.playproxy.data.PlayerSource

interface VideoPlayContract : ContextProvider {

    fun play(playerSource: PlayerSource)

    fun savePosition(position: Long)

    fun seekToPercent(percent: Int?)

    fun init()

    fun stop()

    fun pause()

}

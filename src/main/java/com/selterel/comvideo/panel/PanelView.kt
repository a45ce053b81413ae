/*
 * Declares the calls a playback control panel view must take: progress, title, errors, loading,
 * play-state changes and enabling.
 */
package com.selterel.comvideo.panel

import com.selterel.livearch.view.ContextProvider

interface PanelView : ContextProvider {

    fun showProgress(position: Long, progressText: String)

    fun showTitle(title: String)

    fun showErrorMessage(message: String)

    fun showPlayFinishView()

    fun hideLoading()

    fun onPlayStart()

    fun onPlayPause()

    fun onPlayEnd()

    fun setEnableView(enable: Boolean)
}

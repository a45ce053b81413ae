/*
 * Playback screen view contract, adding nothing beyond ContextProvider.
 */
package com.selterel.comvideo.video

import com.selterel.livearch.view.ContextProvider

interface ComVideoView : ContextProvider {
}

/*
 * Writes each PlayEvent straight to its LiveData, so callers must be on the main thread.
 */
package com.selterel.comvideo.play

import com.selterel.livearch.viewmodel.BaseViewModel

class PlayEventViewModel : BaseViewModel<PlayEvent>() {

    override fun setValue(value: PlayEvent?) {
        liveData.value = value
    }
}

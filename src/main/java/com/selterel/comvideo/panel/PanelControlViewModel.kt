/*
 * Holds the latest SeekPanelHelper state in the base view model's live data.
 */
package com.selterel.comvideo.panel

import com.selterel.livearch.viewmodel.BaseViewModel

class PanelControlViewModel : BaseViewModel<SeekPanelHelper>() {
    fun setState(state: SeekPanelHelper?) {
        liveData.value = state
    }
}

/*
 * Writes each message straight into the live data, so observers receive every posted value.
 */
package com.selterel.comvideo.play.danmaku

import com.selterel.livearch.viewmodel.BaseViewModel

/**
 * 弹幕消息分发
 */
class DanmakuViewModel : BaseViewModel<DanmakuMessage>() {
    override fun setValue(value: DanmakuMessage?) {
        liveData.value = value
    }
}

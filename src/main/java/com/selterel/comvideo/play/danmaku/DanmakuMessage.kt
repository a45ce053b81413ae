/*
 * A message made of an integer type and a Bundle payload, exchanged through the DanmakuViewModel
 * found for a context. The companion helpers look up that view model and either post a message or
 * register an observer. Senders and receivers therefore meet only through the view model for the
 * same context.
 */
package com.selterel.comvideo.play.danmaku

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.selterel.livearch.viewmodel.ResultCallback
import com.selterel.livearch.viewmodel.ViewModelHelper

class DanmakuMessage {

    val type: Int
    val bundle: Bundle

    constructor(type: Int) {
        bundle = Bundle()
        this.type = type
    }

    constructor(type: Int, bundle: Bundle) {
        this.type = type
        this.bundle = bundle
    }

    companion object {
        var typeDanmaku: Int = 1
        var typeMessage: Int = 2
        var typeNotice: Int = 3
        var textKey: String = "text"

        fun sendType(context: Context?, type: Int?) {
            if (type != null) {
                val message = DanmakuMessage(type)
                // If no view model is found for the context, the message is dropped.
                ViewModelHelper.getViewModel(context, DanmakuViewModel::class.java)?.setValue(message)
            }
        }

        fun sendText(context: Context?, text: String) {
            // Empty or null text posts nothing. Other text goes under textKey in a notice-type
            // message.
            if (!TextUtils.isEmpty(text)) {
                val data = Bundle()
                data.putString(textKey, text)
                val message = DanmakuMessage(typeNotice, data)
                ViewModelHelper.getViewModel(context, DanmakuViewModel::class.java)?.setValue(message)
            }
        }

        fun observe(context: Context?, observer: ResultCallback<DanmakuMessage>?) {
            ViewModelHelper.getViewModel(context, DanmakuViewModel::class.java)?.observe(context, observer)
        }
    }
}

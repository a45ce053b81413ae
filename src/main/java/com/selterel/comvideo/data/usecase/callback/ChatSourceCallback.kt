/*
 * Receives a chat-source bean or an error, both declared non-null.
 */
package com.selterel.comvideo.data.usecase.callback

import com.selterel.comvideo.data.bean.ChatSourceBean
import com.selterel.livearch.presenter3.Marker

interface ChatSourceCallback: Marker {
    fun onSuccess(bean: ChatSourceBean)
    fun onError(e: Throwable)
}

/*
 * Relays chat-source results to an optional callback after the base observer has handled each
 * event, dropping null values because the callback methods only accept non-null arguments.
 */
package com.selterel.comvideo.data.usecase

import com.selterel.comvideo.data.bean.ChatSourceBean
import com.selterel.comvideo.data.usecase.callback.ChatSourceCallback
import com.selterel.livearch.rx.DefaultResultObserver

class ChatSourceObserver(private val callback: ChatSourceCallback?) : DefaultResultObserver<ChatSourceBean>() {

    override fun onNext(bean: ChatSourceBean?) {
        super.onNext(bean)
        if (bean != null) {
            callback?.onSuccess(bean)
        }
    }

    override fun onError(e: Throwable?) {
        super.onError(e)
        if (e != null) {
            callback?.onError(e)
        }
    }

}

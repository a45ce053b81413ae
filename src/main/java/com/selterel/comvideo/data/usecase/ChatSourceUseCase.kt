/*
 * Wires the chat-source request into the presenter base: fetch builds the Observable from the
 * model, and createObserver pairs it with a ChatSourceObserver bound to the same callback.
 */
package com.selterel.comvideo.data.usecase

import com.selterel.comvideo.data.bean.ChatSourceBean
import com.selterel.comvideo.data.repository.ReplayApi
import com.selterel.comvideo.data.usecase.callback.ChatSourceCallback
import com.selterel.comvideo.data.usecase.req.VideoIdReq
import com.selterel.livearch.rx.DefaultResultObserver
import com.selterel.livearch.presenter3.BasePresenter2

import io.reactivex.Observable

class ChatSourceUseCase : BasePresenter2<ReplayApi, VideoIdReq, ChatSourceCallback, ChatSourceBean>() {


    override fun fetch(req: VideoIdReq?, callback: ChatSourceCallback?): Observable<ChatSourceBean> {
        // A null request falls back to id 0 instead of skipping the call.
        return model.getChatSource(req?.videoId ?: 0)
    }

    override fun createObserver(req: VideoIdReq?, callback: ChatSourceCallback?): DefaultResultObserver<ChatSourceBean> {
        return ChatSourceObserver(callback)
    }
}

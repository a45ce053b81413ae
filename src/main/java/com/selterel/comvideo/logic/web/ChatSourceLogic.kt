/*
 * Fetches a chat source for a video and, on success, opens the push message connection with a
 * config built from the response. The use case owns the request and is disposed when the lifecycle
 * ends. Errors are dropped with no retry or notice.
 */
package com.selterel.comvideo.logic.web

import android.content.Context
import com.selterel.chat.ChatConfig
import com.selterel.comvideo.data.bean.ChatSourceBean
import com.selterel.comvideo.data.usecase.ChatSourceUseCase
import com.selterel.comvideo.data.usecase.callback.ChatSourceCallback
import com.selterel.comvideo.data.usecase.req.VideoIdReq
import com.selterel.comvideo.msg.ChatType
import com.selterel.comvideo.msg.push.PushMsgServ
import com.selterel.livearch.viewmodel.LifecycleObject

class ChatSourceLogic(context: Context) : LifecycleObject(context) {


    private var pushServ: PushMsgServ = PushMsgServ(context)

    private val useCase: ChatSourceUseCase = ChatSourceUseCase()

    fun requestChatSource(videoId: Int) {
        useCase.bind(VideoIdReq(videoId), object : ChatSourceCallback {
            override fun onSuccess(data: ChatSourceBean) {
                val build = ChatConfig.ChatConfigBuilder()
                        .withProtocol(ChatType.typeOf(data.chatType))
                        .withRoomKey(videoId.toString())
                        .withChannel(data.group)
                        .withDeviceId(data.serverDomain)
                        .withPageSize(data.serverPort?.toIntOrNull() ?: 0)
                        .build()
                pushServ.connect(build)
            }

            override fun onError(e: Throwable) {
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        useCase.dispose()
    }
}

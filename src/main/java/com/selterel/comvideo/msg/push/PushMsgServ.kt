/*
 * Listens on a chat connection for replay-forbidden pushes and, when the pushed video id matches
 * the video currently held by ReplayInfoViewModel, marks that model as an error and sends a pause
 * request through SeekPanelHelper. connect replaces any earlier connection, builds a new one with
 * the push parse configuration, installs the listener and starts it. onDestroy stops the
 * connection when the owning lifecycle ends.
 */
package com.selterel.comvideo.msg.push

import android.content.Context
import com.selterel.chat.ChatConfig
import com.selterel.chat.ChatConnection
import com.selterel.chat.parse.MessageListener
import com.selterel.chat.parse.ParseResult
import com.selterel.comvideo.model.ReplayInfoModel
import com.selterel.comvideo.msg.ChatClientHolder
import com.selterel.comvideo.msg.push.parse.ParseConfigHolder
import com.selterel.comvideo.panel.SeekPanelHelper
import com.selterel.comvideo.video.viewmodel.ReplayInfoViewModel
import com.selterel.livearch.viewmodel.LifecycleObject
import com.selterel.livearch.viewmodel.StatusCode
import com.selterel.livearch.viewmodel.ViewModelHelper

class PushMsgServ(ctx: Context) :
        LifecycleObject(ctx) {


    val context: Context = ctx

    private var connection: ChatConnection? = null


    fun connect(request: ChatConfig){
        // Stops the earlier connection first, so repeated connect calls leave only one connection
        // delivering pushes.
        connection?.stop()
        val parseConfig = ParseConfigHolder.parseConfig()
        connection = ChatClientHolder.getClient(context).createConnection(request, parseConfig)

        connection?.setListener(object : MessageListener {
            override fun getMsg(result: ParseResult<Any>?) {
                // The view model is looked up on each push, so the check uses whatever model is
                // current when the message arrives.
                var replayInfoViewModel: ReplayInfoViewModel? = ViewModelHelper.getViewModel(context,ReplayInfoViewModel::class.java)
                // PushMessageParser delivers the video id as the data, and pushes for other videos
                // fail the check below and are ignored.
                var  videoId  = result!!.data as Int
                var  currentModel: ReplayInfoModel? = replayInfoViewModel?.liveData?.value
                if(currentModel != null &&  videoId == currentModel.videoId){
                    currentModel.modelCode = StatusCode.ERROR
                    currentModel.replayVideoStatus = 2

                    replayInfoViewModel?.setValue(currentModel)
                    // ReplayDamuServ handles this pause request by pausing its danmaku connection.
                    SeekPanelHelper.sendType(context, SeekPanelHelper.typePause)
                }
            }
        })

        connection?.start()
    }


    override fun onDestroy() {
        super.onDestroy()
        connection?.stop()
    }
}

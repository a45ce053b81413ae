/*
 * Drives replayed danmaku for the current video. Whenever ReplayInfoViewModel publishes a model,
 * it resets its position state and opens a new chat connection keyed by the video id, and it shows
 * that connection's messages through DanmakuMessage. Player events and seek-panel messages update
 * the shared currentPos, duration and paused fields and pause or resume the connection. The
 * anonymous Ticker, passed into the connection configuration, exposes currentPos as its interval
 * and duration as its delay, and it stores whatever listener is registered on it so that buffering
 * events can be forwarded. Lifecycle pause, resume and destroy map onto the same connection.
 */
package com.selterel.comvideo.msg.replay

import android.content.Context
import com.selterel.chat.ChatConfig
import com.selterel.chat.ChatConnection
import com.selterel.chat.Ticker
import com.selterel.chat.Ticker.TickerListener
import com.selterel.chat.parse.MessageListener
import com.selterel.chat.parse.ParseResult
import com.selterel.comvideo.model.ReplayInfoModel
import com.selterel.comvideo.msg.ChatClientHolder
import com.selterel.comvideo.msg.model.ReplayMsg
import com.selterel.comvideo.msg.replay.parse.ReplayParseHolder
import com.selterel.comvideo.panel.SeekPanelHelper
import com.selterel.comvideo.play.PlayEvent
import com.selterel.comvideo.play.danmaku.DanmakuMessage
import com.selterel.comvideo.video.viewmodel.ReplayInfoViewModel
import com.selterel.livearch.viewmodel.LifecycleObject
import com.selterel.livearch.viewmodel.ResultCallback
import com.selterel.livearch.viewmodel.ViewModelHelper
import com.selterel.utils.log.Logger2

class ReplayDamuServ(ctx: Context) : LifecycleObject(ctx) {

  private val context: Context
  var connection: ChatConnection? = null
    private set
  private var danmakuSource: Ticker? = null
  var currentPos: Long = 0
  var duration: Long = 0
  var listener: TickerListener? = null
  var paused = false
  var danmakuShown = false
  init {
    context =  ctx
    // The ticker reads the fields at call time, so position changes from seek events and seekTo
    // show up on the next getInterval call.
    danmakuSource = object : Ticker {
      override fun addListener(l: TickerListener?) {
        listener = l
      }

      override fun getInterval(): Long {
        Logger2.log("currentPos" + currentPos)
        return currentPos
      }

      override fun start() {
        listener = null
      }

      override fun getDelay(): Long {
        return duration
      }
    }

    Logger2.log("replay context" + context)
    val replayInfoViewModel = ViewModelHelper.getViewModel(context,
        ReplayInfoViewModel::class.java)

    replayInfoViewModel?.observe(context, object : ResultCallback<ReplayInfoModel> {
      override fun run(t: ReplayInfoModel?) {
              Logger2.log("replayInfoViewModel")
        if (t != null) {
          // Clears the ticker listener and resets the position before startDanmaku, since each new
          // model begins at position zero.
          listener = null
          paused = false
          currentPos = 0
          // Duration comes from the model's timeSpan until a seek event overwrites it.
          duration = t.timeSpan
          startDanmaku(t)
        }
      }
    })


    PlayEvent.observeEvents(context, object : ResultCallback<PlayEvent> {
      override fun run(e: PlayEvent?) {

        val eventCode = e?.eventCode
        if ( eventCode == PlayEvent.seekCode) {


          Logger2.log("updateProgress" + currentPos)
          // the player reports milliseconds, the danmaku ticker works in seconds
          currentPos = e!!.bundle.getLong("postion") / 1000

          // Duration is converted in the same way, so 90000 ms becomes 90.
          duration = e.bundle.getLong("duration") / 1000

        } else if (eventCode == PlayEvent.bufferStartCode) {
          paused = true

          // Forwards the start of buffering to whatever listener was registered on the ticker.
          listener?.onConnected()

        } else if (eventCode == PlayEvent.bufferEndCode) {
          paused = false
          listener?.onDisconnected()
        } else if (eventCode == PlayEvent.completeCode) {

         // On completion the connection is paused rather than stopped, so a later resume can
         // continue it.
         connection?.pause()
        }

      }
    })

    SeekPanelHelper.observeMessages(context, object : ResultCallback<SeekPanelHelper> {

      override fun run(e: SeekPanelHelper?) {

        val type = e?.type


        if (type == SeekPanelHelper.typePause) {
         // This pause request also comes from PushMsgServ when a replay is forbidden.
         connection?.pause()
          danmakuShown = true

        } else if (type == SeekPanelHelper.typeSource) {

          connection?.resume()
          danmakuShown = false


        }

      }
    })
  }

  private fun startDanmaku(model: ReplayInfoModel) {
    // Stops the connection from the previous model, so only one connection feeds danmaku.
    connection?.stop()

    // The video id is used as the host url; protocol 3, max count 10 and page size 100 are passed
    // through unchanged.
    val cChatConfig = ChatConfig.ChatConfigBuilder()
        .withHostUrl(model.videoId.toString())
        .withProtocol(3)
        .withTicker(danmakuSource)
        .withMaxCount(10)
        .withPageSize(100)
        .build()

    val cParseConfig = ReplayParseHolder.parseConfig()

    connection = ChatClientHolder.getClient(context).createConnection(cChatConfig, cParseConfig)

    connection?.setListener(object : MessageListener {
      override fun getMsg(result: ParseResult<Any>) {
        // The cast relies on the replay parse configuration delivering ReplayMsg data, and
        // messages without content are skipped.
        val replayMsg = result.data as ReplayMsg
        val content = replayMsg?.content ?: return
        DanmakuMessage.sendText(context, content)
      }

    })
    connection?.start()
    Logger2.log("startServ")
  }


  fun seekTo(position: Long) {
    // Takes milliseconds like the seek event, so 65000 becomes 65, and passes that second count to
    // scheduleReconnect.
    currentPos = position / 1000
    connection?.scheduleReconnect(currentPos)
  }

  override fun onDestroy() {
    super.onDestroy()
    connection?.stop()
  }

  override fun onPause() {
    super.onPause()
    connection?.pause()
  }

  override fun onResume() {
    super.onResume()
    // A failed resume is logged instead of thrown, so the lifecycle callback still completes.
    try {
      connection?.resume()


    } catch (e: Exception) {
      e.printStackTrace()
      Logger2.log("onResume" + e.message)
    }

    Logger2.log("Replay context" + context)
  }

}

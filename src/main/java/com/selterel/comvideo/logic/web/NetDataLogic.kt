/*
 * Loads replay details for a video id from the network, publishes them to ReplayInfoViewModel, and
 * sets up chat and the list used to move between videos. load reads the paging, id and anchor
 * values from the bundle and starts loadReplay. Each successful load stores replayInfo, reports a
 * watch, requests the chat source and, on the first success only, creates loopPlay. setAutoPlay
 * then asks loopPlay for the next id and reloads, setTitle reports the video, and pause opens
 * sharing with the last loaded details.
 */
package com.selterel.comvideo.logic.web

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.selterel.comvideo.R
import com.selterel.comvideo.data.bean.ReportBean
import com.selterel.comvideo.data.bean.VideoReplayInfoBean
import com.selterel.comvideo.data.router.ReplayRouter
import com.selterel.comvideo.data.usecase.ReportUseCase2
import com.selterel.comvideo.data.usecase.VideoReplayInfoUseCase
import com.selterel.comvideo.data.usecase.callback.ReportCallback
import com.selterel.comvideo.data.usecase.callback.VideoReplayInfoCallback
import com.selterel.comvideo.data.usecase.req.ReportReq
import com.selterel.comvideo.data.usecase.req.VideoReplayInfoReq
import com.selterel.comvideo.logic.DataViewEvent
import com.selterel.comvideo.logic.VideoDataLogic
import com.selterel.comvideo.mapper.ReplayInfoMapper
import com.selterel.comvideo.model.ReplayInfoModel
import com.selterel.comvideo.msg.push.PushMsgServ
import com.selterel.comvideo.msg.replay.ReplayDamuServ
import com.selterel.comvideo.video.viewmodel.ReplayInfoViewModel
import com.selterel.livearch.utils.ToastUtils2
import com.selterel.livearch.router.NavigateRouter
import com.selterel.livearch.router.share.ShareParams
import com.selterel.livearch.router.share.ShareRouter
import com.selterel.livearch.viewmodel.LifecycleObject
import com.selterel.livearch.viewmodel.StatusCode
import com.selterel.livearch.viewmodel.ViewModelHelper
import com.selterel.utils.log.Logger2

class NetDataLogic(ctx: Context) : LifecycleObject(ctx), VideoDataLogic {


    private var loopPlay: NetLoopListPlay? = null

    private var damuServ: ReplayDamuServ? = null
    private var pushServ: PushMsgServ? = null

    /**
     * loadReplay overwrites this before validating it, so a rejected id also stays here.
     */
    private var videoId: Int = 0

    private var pageIndex: Int = 0
    private var pageSize: Int = 0
    private var replayInfo: VideoReplayInfoBean? = null


    private var anchor: Boolean = false




    private val replayInfoUseCase: VideoReplayInfoUseCase = VideoReplayInfoUseCase()
    private val reportUseCase: ReportUseCase2 = ReportUseCase2()


    private val context =ctx

    /**
     * Stays true until the first successful load, and gates both the one-time creation of loopPlay
     * and the move to the next id.
     */
    private var initialLoad: Boolean = true

    private val chatSourceLogic: ChatSourceLogic = ChatSourceLogic(ctx)

    /**
     * Publishes a fresh model that carries only the error status, replacing any earlier details in
     * the view model.
     */
    private fun notifyError() {
        val replayInfoModel = ReplayInfoModel()
        replayInfoModel.modelCode = StatusCode.ERROR
        ViewModelHelper.getViewModel(context, ReplayInfoViewModel::class.java)?.value = replayInfoModel
    }

    init {
        val packageName = context.packageName
        // Code 2002 is sent for every package other than the one named here.
        if (packageName !="com.selterel.tga") {
            DataViewEvent.sendCode(context, 2002);

        }
    }

    override fun play() {
        ReplayRouter.reportReplay(videoId.toString());
        loadReplay(videoId)
    }

    fun loadReplay(videoId: Int) {
        this.videoId = videoId
        // Zero or negative ids are reported as errors without a request, which also covers
        // setAutoPlay when loopPlay is missing.
        if (videoId <= 0) {
            notifyError()
            return
        }
        replayInfoUseCase.bind(VideoReplayInfoReq(videoId), object : VideoReplayInfoCallback {

            override fun onSuccess(data: VideoReplayInfoBean?) {
                replayInfo = data

                WatchNumStat(context).reportWatch(data);
                // A missing room id is sent as 0.
                chatSourceLogic.requestChatSource(replayInfo?.roomId ?: 0)
                ViewModelHelper.getViewModel(context, ReplayInfoViewModel::class.java)?.setValue(ReplayInfoMapper.toReplayInfoModel(data))
                if (initialLoad) {
                    initialLoad = false
                    // The list is built once, from the first loaded video's id and room, so later
                    // loads keep using the same list.
                    loopPlay = NetLoopListPlay.create(context, pageIndex, pageSize, videoId, data?.roomId
                            ?: 0, anchor)
                }
            }

            override fun onError(e: Throwable?) {
                notifyError()
            }
        })
    }

    override fun seekTo(index: Long) {
        damuServ?.seekTo(index)
    }

    override fun load(bundle: Bundle) {
        pageIndex = bundle.getInt("page_index")
        pageSize = bundle.getInt("page_size")
        videoId = bundle.getInt("video_id")
        anchor = bundle.getBoolean("is_anchor", false)
        damuServ = ReplayDamuServ(context)
        pushServ = PushMsgServ(context)
        loadReplay(videoId)
    }


    override fun setTitle(text: String) {

        reportUseCase.bind(ReportReq(text, videoId), object : ReportCallback {
            override fun onSuccess(bean: ReportBean?) {
                // The default code shows the success view, reportLimit opens the user screen, and
                // any other or missing code shows the failure text.
                when (bean?.code) {
                    ReportBean.defaultCode -> ToastUtils2.showCustomView(context, R.layout.dialog_report_success, 1500)
                    ReportBean.reportLimit -> NavigateRouter.openUser(context)
                    else -> ToastUtils2.showShortText(context, "举报失败")
                }
            }

            override fun onError(e: Throwable?) {
                ToastUtils2.showShortText(context, "举报失败")
            }
        })
    }

    override fun setAutoPlay(isComplete: Boolean) {

        // Before the first success the same id is reloaded. After it, the next id comes from
        // loopPlay, and a null loopPlay or null result gives 0, which loadReplay turns into an
        // error.
        if (!initialLoad) {
            videoId = loopPlay?.moveToNextVideoId() ?: 0
        }
        if (!isComplete) ReplayRouter.reportNext(videoId.toString());
        loadReplay(videoId)
    }

    override fun pause() {
        if (context is FragmentActivity) {
            val shareParams = ShareParams
                    .ShareParamsBuilder()
                    .setGameId("${replayInfo?.gameId}")
                    .setImgUrl("${replayInfo?.cover}")
                    .setRoomId("${replayInfo?.roomId}")
                    .setTitle("${replayInfo?.title}")
                    .setVideoId("${replayInfo?.videoId}")
                    .setDomain(replayInfo?.domain)
                    .setFragmentManager(context.supportFragmentManager)
                    .build()
            Logger2.d("分享domain=${replayInfo?.domain}");
            ShareRouter.show(context, shareParams)
        }
    }

    override fun release() {
        // Does nothing until the first load has succeeded, because loopPlay is created there.
        loopPlay?.playNext()
    }

    override fun onDestroy() {
        replayInfoUseCase.dispose()
    }
}

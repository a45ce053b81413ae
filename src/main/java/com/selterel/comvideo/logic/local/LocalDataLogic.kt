/*
 * Drives replay playback from a list passed in as JSON rather than fetched per video. load parses
 * the bundle's list, picks the starting entry and hands the list to a PlaybackQueue. After that,
 * the other VideoDataLogic calls read or move currentItem and republish it to the shared
 * ReplayInfoViewModel. Until a load succeeds, playbackQueue stays null, so setAutoPlay and release
 * cannot move or peek the list.
 */
package com.selterel.comvideo.logic.local

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.util.Pair
import com.google.gson.Gson
import com.selterel.comvideo.R
import com.selterel.comvideo.data.router.ReplayRouter
import com.selterel.comvideo.utils.NetworkChecker
import com.selterel.comvideo.logic.DataViewEvent
import com.selterel.comvideo.logic.VideoDataLogic
import com.selterel.comvideo.mapper.ReplayInfoMapper
import com.selterel.comvideo.model.ReplayInfoModel
import com.selterel.comvideo.replay.ReplayData
import com.selterel.comvideo.replay.ReplayListBean
import com.selterel.comvideo.video.viewmodel.ReplayInfoViewModel
import com.selterel.livearch.rx.IoMainTransformer
import com.selterel.livearch.utils.ToastUtils2
import com.selterel.livearch.router.share.ShareParams
import com.selterel.livearch.router.share.ShareRouter
import com.selterel.livearch.viewmodel.LifecycleObject
import com.selterel.livearch.viewmodel.StatusCode
import com.selterel.livearch.viewmodel.ViewModelHelper
import io.reactivex.Observable

class LocalDataLogic(private val context: Context) : LifecycleObject(context), VideoDataLogic {

    /**
     * Null before load finishes, or when the list is missing or empty; in that case the view model
     * receives a mapping of null.
     */
    private var currentItem: ReplayData? = null
    private var playbackQueue: PlaybackQueue? = null

    init {
        DataViewEvent.sendCode(context, 2002)
    }

    private fun updateViewModel() {
        ViewModelHelper.getViewModel(context, ReplayInfoViewModel::class.java)?.value = ReplayInfoMapper.toReplayInfoModel(currentItem)
    }

    override fun play() {
        // A null current item turns into the text "null" here.
        ReplayRouter.reportReplay(currentItem?.videoId.toString())
        updateViewModel()
    }

    override fun load(bundle: Bundle) {
        val videoInfoJson = bundle.getString("video_info_json")
        // Only the subscriber assigns currentItem and playbackQueue, so both stay unset until a
        // list with an in-range index arrives.
        Observable.just(videoInfoJson)
                .map { Gson().fromJson(videoInfoJson, ReplayListBean::class.java) }
                .map { bean -> Pair.create<Int, ArrayList<ReplayData>?>(bean.total, bean.list) }
                .map { bean ->
                    // position of the requested video in the list, first entry if it is not found
                    var index = 0
                    // The first value is the bean's total. The search therefore looks for the
                    // entry whose videoId equals it: with ids [7, 9, 4] and total 9 the index is
                    // 1, and with total 5 it stays 0.
                    val v = bean.first
                    val list = bean.second
                    if (list != null) {
                        for (i in 0 until list.size) {
                            if (list[i].videoId == v) {
                                index = i
                                break
                            }
                        }
                    }
                    Pair.create(index, list)
                }
                .compose(IoMainTransformer<Pair<Int, ArrayList<ReplayData>?>>())
                .subscribe({ it: Pair<Int, ArrayList<ReplayData>?> ->
                    val index = it.first
                    val list = it.second
                    // A null or empty list fails this check, which leaves the earlier item and
                    // queue in place, but the view model is still refreshed.
                    if (index >= 0 && list != null && index <= list.size - 1) {
                        currentItem = list[index]
                        playbackQueue = PlaybackQueue.create(context, index, list)
                    }
                    updateViewModel()
                }, {
                    // On a parse failure the trace is printed and the view model is republished
                    // from whatever item was current.
                    it.printStackTrace()
                    ReplayInfoModel().modelCode = StatusCode.ERROR
                    updateViewModel()
                })
    }

    override fun setTitle(text: String) {
        if (NetworkChecker.isAvailable(context)) {
            ToastUtils2.showCustomView(context, R.layout.dialog_report_success, 1500)
        } else {
            ToastUtils2.showShortText(context, "举报失败")
        }
    }

    override fun setAutoPlay(isComplete: Boolean) {
        // advance stops at the last entry, so stepping past the end repeats the final item;
        // without a queue the item becomes null.
        currentItem = playbackQueue?.advance()
        if (!isComplete) ReplayRouter.reportNext(currentItem?.videoId.toString());
        updateViewModel()
    }

    override fun seekTo(index: Long) {
    }

    override fun pause() {
        if (context is FragmentActivity) {
            val shareParams = ShareParams
                    .ShareParamsBuilder()
                    .setImgUrl("${currentItem?.cover}")
                    .setTitle("${currentItem?.title}")
                    .setVideoId("${currentItem?.videoId}")
                    .setContent("${currentItem?.description}")
                    .setFragmentManager(context.supportFragmentManager)
                    .build()
            ShareRouter.show(context, shareParams)
        }
    }

    override fun release() {
        // Only announces the upcoming title and leaves currentItem unchanged.
        playbackQueue?.openNext()
    }
}

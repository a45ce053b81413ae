/*
 * Pages through a replay list for looped playback, starting from a given video id. Construction
 * starts the first page load. Each response appends entries with a non-empty video URL to
 * videoList, and the first response also finds the starting video's index and title. playNext
 * prefetches when the next index is the last loaded one, and reports the next title and whether
 * the list is exhausted. moveToNextVideoId advances position and returns the id to play.
 */
package com.selterel.comvideo.logic.web

import android.arch.lifecycle.LifecycleOwner
import android.content.Context
import android.text.TextUtils
import com.selterel.comvideo.data.usecase.VideoReplayListUseCase
import com.selterel.comvideo.data.usecase.req.VideoReplayListReq
import com.selterel.comvideo.logic.DataViewEvent
import com.selterel.comvideo.replay.LoopVideoEntity
import com.selterel.livearch.rx.IoMainTransformer
import com.selterel.livearch.viewmodel.LifecycleObject
import com.selterel.utils.log.Logger2
import io.reactivex.disposables.Disposable

class NetLoopListPlay(context: Context,
                      private var page: Int,
                      private val pageSize: Int,
                      videoId: Int,
                      private var category: Int,
                      private val anchor:Boolean) : LifecycleObject(context) {

    /**
     * Set once a page returns fewer raw replays than pageSize; after that no further pages are
     * requested.
     */
    private var reachedEnd = false
    private var atLastVideo = false
    private val replayListUseCase = VideoReplayListUseCase()
    private var currentVideo = LoopVideoEntity(videoId)
    /**
     * Stays -1 until a loaded page contains currentVideo's id.
     */
    private var position = -1
    private val videoList = ArrayList<LoopVideoEntity>()
    private val context: Context = context
    /**
     * True only until the first response is processed, so the starting video is looked up once.
     */
    private var pendingSync = true
    private var subscription: Disposable? = null

    companion object Factory {
        fun create(context: Context,
                   page: Int,
                   pageSize: Int,
                   videoId: Int,
                   category: Int,
                   anchor: Boolean): NetLoopListPlay =
                NetLoopListPlay(context, page, pageSize, videoId, category, anchor)
    }

    init {
        if (context is LifecycleOwner) {
            (context as LifecycleOwner).lifecycle?.addObserver(this)
        }
        subscription = loadReplays(VideoReplayListReq(pageIndex = page, pageSize = pageSize, gameId = category))
    }

    /**
     * 边界值校验
     */
    private fun clampPosition(pos: Int): Int {
        var realPos = pos
        if (realPos < 0) {
            realPos = 0
        }
        // Checks the raw pos, so with an empty list the result is -1; with 5 entries, 7 becomes 4
        // and -2 becomes 0.
        if (pos >= videoList.size) {
            realPos = videoList.size - 1
        }
        return realPos
    }

    private fun loadReplays(req: VideoReplayListReq): Disposable {
        cancelLoad()
        req.isAnchor = anchor//是否是主播请求
        return replayListUseCase.fetch(req, null)
                .map { it.replays }
                .map { replays ->
                    replays.filter { !TextUtils.isEmpty(it.videoUrl) }
                            .forEach { videoList.add(LoopVideoEntity(it.videoId, it.title)) }
                    if (pendingSync) {
                        for (i in videoList.indices) {
                            val it = videoList[i]
                            if (it.videoId == currentVideo.videoId) {
                                position = i
                                currentVideo.title = it.title
                                break
                            }
                        }
                    }
                    // Counts replays before URL filtering: with pageSize 20, a page of 12 marks
                    // the end, while a full page of 20 moves page on to the next index.
                    if (replays.size < pageSize) {
                        reachedEnd = true
                    } else {
                        page += 1
                    }

                    // When the starting video is the last loaded entry and more pages exist, the
                    // next page is fetched at once so a following video is available.
                    if (pendingSync && position == videoList.size-1 && !reachedEnd) {
                        /**
                         * 同步当前视频在列表中的位置
                         */
                        loadReplays(VideoReplayListReq(pageIndex = page, pageSize = pageSize, gameId = category))
                    }
                    pendingSync = false
                    videoList
                }
                .compose(IoMainTransformer())
                .subscribe({
                }, {
                    it.printStackTrace()
                })

    }

    private fun cancelLoad() {
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
        }
    }

    /**
     * 得到下一个需要播放的视频 是否到了列表的底部了
     */
    fun playNext() {
        // True when nothing is loaded or position is already on or past the last entry.
        atLastVideo = videoList.size == 0 || position >= videoList.size - 1

        val next = position + 1
        // Prefetch: with 10 entries and position 8, next is 9, the last index, so the following
        // page is requested.
        if (!reachedEnd && next == videoList.size - 1) {
            subscription = loadReplays(VideoReplayListReq(pageIndex = page, pageSize = pageSize, gameId = category))
        }
        val newSize = clampPosition(next)
        // Position is not advanced here; on the last video currentVideo is kept and reported with
        // the flag set.
        if (!atLastVideo) {
            currentVideo = videoList[newSize]
        }
        /**
         * 通知 下个视频是否是结束视频
         */
        DataViewEvent.sendNextVideo(context, currentVideo.title, atLastVideo)

    }

    fun moveToNextVideoId(): Int {
        Logger2.log("getVideoId" + " position:" + position)
        if (videoList.isEmpty()) {
            return currentVideo.videoId
        }
        // Advances and clamps, so at the end of the list the last video's id is returned again.
        position++
        position = clampPosition(position)
        currentVideo = videoList[position]//get the next video
        return currentVideo.videoId
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelLoad()
        atLastVideo = false
        replayListUseCase.dispose()
    }

}

/*
 * Binds one VideoDataLogic, picked from the bundle's provider string, to the video event stream.
 * Construction chooses and loads the logic, then registers the proxy as a lifecycle observer when
 * the context is a LifecycleOwner. On ON_CREATE the proxy subscribes to VideoDataEvent and
 * forwards each code to the logic.
 */
package com.selterel.comvideo.logic

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Context
import android.os.Bundle
import com.selterel.comvideo.logic.local.LocalDataLogic
import com.selterel.comvideo.logic.web.NetDataLogic
import com.selterel.livearch.viewmodel.ResultCallback

class VideoDataProxy(context: Context, bundle: Bundle) : LifecycleObserver {
    private val context = context
    /**
     * Stays null when the provider is missing or unrecognised, which turns every forwarded command
     * into a no-op.
     */
    private var logic: VideoDataLogic? = null

    fun observeLifecycle(context: Context) {
        // Other contexts get no observer, so onCreate never subscribes.
        if (context is LifecycleOwner) {
            context.lifecycle?.addObserver(this)
        }
    }

    fun initLogic(context: Context, bundle: Bundle) {
        val provider = bundle.getString("common_video_provider")
        if (provider != null) {
            when(provider) {
                "navigate_from_native" -> {
                    logic = NetDataLogic(context)
                }

                "navigate_from_html" -> {
                    logic = LocalDataLogic(context)
                }
            }
            // Runs only when a provider string was found, and does nothing if neither branch
            // matched.
            logic?.load(bundle)
        }
    }

    // --------------------------- observe ---------------------------------

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        VideoDataEvent.observeEvents(context, object : ResultCallback<VideoDataEvent> {
            override fun run(event: VideoDataEvent?) {
                when(event?.code) {

                    101 -> {
                        // Code 101, sent by sendInitialize, releases the current logic.
                        logic?.release()
                    }

                    // 设置是否自动播放
                    106 -> {
                        logic?.setAutoPlay(event.bundle.getBoolean(VideoDataEvent.autoPlayKey))
                    }

                    // 播放视频
                    102 -> {
                        logic?.play()
                    }

                    // 暂停视频
                    103 -> {
                        logic?.pause()
                    }

                    // 拖动到指定进度
                    104 -> {
                        logic?.seekTo(event.bundle.getLong(VideoDataEvent.progressKey))
                    }

                    // 更新标题
                    105 -> {
                        // sendTitle omits the key for empty titles, so this defaults to empty
                        // text.
                        val title = event.bundle.getString(VideoDataEvent.KEY_TEXT) ?: ""
                        logic?.setTitle(title)
                    }

                }
            }

        })
    }

    companion object {
        fun create(context: Context, bundle: Bundle): VideoDataProxy {
            return VideoDataProxy(context, bundle)
        }
    }

    /**
     * Must follow the property declarations: initializers run in text order, so otherwise the null
     * initializer of logic would erase the instance chosen here.
     */
    init {
        initLogic(context, bundle)
        observeLifecycle(context)
    }

}

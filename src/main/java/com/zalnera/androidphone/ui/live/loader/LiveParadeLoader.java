/*
 * Fetches a live video's programme list on a ThreadPool worker and delivers it on the handler's
 * thread through ParadeCallback. The worker stores the result in a field and posts message 0;
 * handleMessage then passes that field to the callback. Failures post message 1, which
 * handleMessage ignores, so no callback fires.
 */
package com.zalnera.androidphone.ui.live.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.LiveParade;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

import java.util.List;

/**
 * 加载视频精彩全程
 */
public class LiveParadeLoader {
    private ParadeCallback callback;
    private List<LiveParade> parades;
    /**
     * A Handler built with the no-argument constructor is tied to the looper of the thread that
     * creates the loader, so onParadesLoaded runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.what == 0 && callback != null) {
                callback.onParadesLoaded(parades);
            }
        }
    };

    public void loadParade(final Context context, final LiveList.LiveVideo video, final int start, final int count,
            ParadeCallback callback) {
        // Each call replaces the stored callback, so a result from an earlier load is delivered to
        // the newest callback.
        this.callback = callback;
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                // A null context or video makes the worker return silently, and no message is
                // posted.
                if (context == null || video == null) {
                    return;
                }
                try {
                    parades = DataService.get(context).getLiveParade("" + video.getVid(), start, count);
                    handler.sendEmptyMessage(0);
                    LogUtils.error("get live parade ok");
                } catch (Exception e) {
                    handler.sendEmptyMessage(1);
                    LogUtils.error("get live parade error");
                }
            }
        });
    }

    public interface ParadeCallback {
        /**
         * 加载精彩全程完成
         */
        public void onParadesLoaded(List<LiveParade> parades);
    }
}

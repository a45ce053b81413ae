/*
 * Runs load tasks one at a time on a single background thread. Each task's fetched Danmu records
 * are turned into measured DanmakuItems and passed to the controller's container, unless the task
 * was cancelled. The constructor registers the loader with the controller, so every seek calls
 * reset(), which subclasses override.
 */
package com.zalnera.androidphone.danmuv2.loader;

import android.content.Context;
import android.util.Log;

import com.zalnera.androidphone.danmu.data.Danmu;
import com.zalnera.androidphone.danmuv2.controller.DanmuController;
import com.zalnera.androidphone.danmuv2.render.DanmakuItem;
import com.zalnera.androidphone.danmuv2.render.DanmakuItemFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 弹幕数据 加载
 */
public class BaseDanmuLoader {
    protected DanmuController controller;
    private ExecutorService executor;

    public BaseDanmuLoader(DanmuController controller) {
        if (controller == null) {
            throw new RuntimeException("Can't create a DanmuLoader without DanmuController");
        }
        this.controller = controller;
        executor = Executors.newSingleThreadExecutor();
        controller.setLoader(this);
    }

    /**
     * Null input gives null. Records for which the factory returns null are skipped, and each
     * remaining item is measured before it is added.
     */
    protected Collection<DanmakuItem> convert(Context context, Collection<Danmu> danmus) {
        Collection<DanmakuItem> result = null;
        if (danmus == null) {
            return null;
        }
        Log.d("BaseDanmuLoader", "load successs");
        result = new ArrayList<>();
        DanmakuItem item;
        for (Danmu danmu : danmus) {
            item = DanmakuItemFactory.createItem(context, danmu);
            if (item != null) {
                item.measure();
                result.add(item);
            }
        }
        return result;
    }

    public abstract class LoadTask {
        private boolean canceled;

        /**
         * Runs on the executor thread. A null result passes through convert as null, and the
         * container ignores it.
         */
        public abstract Collection<Danmu> fetchData();

        public boolean isCanceled() {
            return canceled;
        }

        /**
         * 取消
         */
        public synchronized void cancel() {
            this.canceled = true;
        }
    }

    /**
     * Hook called on seek; it does nothing here.
     */
    public void reset() {
    }

    /**
     * 加载弹幕任务
     */
    public void load(LoadTask task) {
        if (task == null) {
            return;
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Fetching and converting run outside the lock, so a slow fetch does not block
                    // cancel().
                    Collection<DanmakuItem> danmus = convert(controller.getContext(), task.fetchData());
                    // This locks the same monitor as cancel(). A cancel either lands before the
                    // check, so the items are dropped, or waits until they have been added.
                    synchronized (task) {
                        if (!task.isCanceled()) {
                            controller.addDanmus(danmus);
                        } else {
                            Log.d("BaseDanmuLoader", "danmu loader : canceled");
                        }
                    }
                }
            });
        }
    }

    public void shutdown() {
        // Tasks already queued still run, but later load() calls are rejected by the executor.
        executor.shutdown();
    }
}

/*
 * A process-wide singleton holds NoticeTriggerListener objects and delivers each NoticeTrigger
 * passed to dispatchNotice to all of them on the main thread. Listeners join with addListener and
 * leave with removeListener. Delivery is asynchronous and happens when the main looper processes
 * the posted message.
 */
package com.mivaro.sports.modulepublic.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivaro.sports.modulepublic.bean.NoticeTrigger;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/**
 * 通知分发中心，在主线程把通知分发给所有监听者
 */
public class NoticeCenter {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance; once
     * it exists, calls skip the lock.
     */
    private static volatile NoticeCenter instance;

    private ArrayList<NoticeTriggerListener> listeners = new ArrayList<NoticeTriggerListener>();

    private ScheduledThreadPoolExecutor executor = null;
    private int pendingCount = 0;

    private NoticeCenter() {
        init();
    }

    public static NoticeCenter getInstance() {
        if (instance == null) {
            synchronized (NoticeCenter.class) {
                if (instance == null) {
                    instance = new NoticeCenter();
                }
            }
        }
        return instance;
    }

    private void init() {
        initExecutor();
    }

    private void initExecutor() {
        executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // 线程命名
                return new Thread(r, "MessageNotify");
            }
        });
    }

    public void dispatchNotice(final NoticeTrigger notice) {

        // Each call builds a new Handler on the main looper that posts one message to itself, so
        // listeners run later even when dispatch is called from the main thread. The list is read
        // when the message is handled, so listeners added before then also receive this notice.
        final Handler handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                if (msg.what == 123) {
                    for (int i=0;i<listeners.size();i++) {
                        NoticeTriggerListener listener = listeners.get(i);
                        listener.onNoticeTrigger(notice);
                    }
                }
                super.handleMessage(msg);
            };
        };
        handler.sendEmptyMessage(123);

    }

    public void addListener(NoticeTriggerListener listener) {
        // Duplicates, judged by equals, are ignored, so each listener is called once per notice.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(NoticeTriggerListener listener) {
        int index = listeners.indexOf(listener);
        if (index>=0) {
            listeners.remove(index);
        }
    }

}

/*
 * Queues items added from any thread and hands them one at a time to a listener on its own
 * HandlerThread. When the queue goes from empty to one item, add starts the drain loop. Each
 * handled message polls one item, chooses the next delay from the gap between the last two adds,
 * and reposts itself until the queue is empty. Every access to the queue, including the drain
 * step, holds the same lock. When the backlog passes maxSize + 50, the oldest maxSize items are
 * discarded.
 */
package com.selterel.pptvcomponent.buffer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.selterel.utils.log.Logger2;

import java.util.LinkedList;

public class DataBufferPool<T> {
    private String threadName = "DataBufferPool";
    private LinkedList<T> buffer = new LinkedList<>();
    private HandlerThread thread;
    private Handler handler;
    private BufferListener<T> listener;
    /**
     * Current wait between deliveries in ms, recomputed after each delivery.
     */
    private long delay = 10L;
    private Object lock = new Object();
    private int maxSize = 500;
    /**
     * Time in ms between the two most recent add calls; it starts at 0.
     */
    private long addInterval;
    private long lastAddTime;


    public void clear() {
        synchronized (lock) {
            if (buffer != null) {
                buffer.clear();
            }
        }
    }

    public void setListener(BufferListener<T> listener) {
        this.listener = listener;
    }

    public DataBufferPool() {
        thread = new HandlerThread(threadName);
        thread.start();
        lastAddTime = System.currentTimeMillis();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                synchronized (lock) {
                    int size = buffer != null ? buffer.size() : 0;
                    Logger2.debug(size + "|" + addInterval + "|time=" + delay + "" + Thread.currentThread().getName());
                    if (size != 0) {
                        T data = null;
                        // With maxSize 500, a backlog of 551 or more drops the 500 oldest items,
                        // so 600 queued items become 100 before the poll.
                        if (size > maxSize + 50 && buffer != null) {
                            for (int i = 0; i < maxSize; i++) {
                                buffer.removeFirst();
                            }
                        }
                        try {
                            data = buffer != null ? buffer.poll() : null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        delay = computeDelay(addInterval);

                        // With no listener set, the polled item is simply discarded.
                        if (data != null && listener != null) {
                            // The listener runs on the pool thread while the lock is held, so add
                            // blocks until onBuffer returns.
                            listener.onBuffer(data);
                        }
                        // The loop reposts only when an item was present; an empty queue ends it
                        // until the next add.
                        sendEmptyMessageDelayed(0, delay);
                    }
                }
            }
        };
    }

    /**
     * 根据添加间隔来确定延迟的时间
     */
    private long computeDelay(long addInterval) {
        // Faster adds get longer waits: a gap of 0 gives 50 ms, under 10 gives 25 ms, under 50
        // gives 5 ms, under 150 gives 2 ms, and anything else gives 1 ms. For example, adds 30 ms
        // apart give 5 ms.
        if (addInterval == 0) {
            return 50L;
        }
        return addInterval < 10
                ? 25L
                : addInterval < 50
                ? 5L
                : addInterval < 150
                ? 2L
                : 1L;
    }

    public void add(T data) {
        synchronized (lock) {
            buffer.add(data);
            // Only the first item after an empty queue restarts the loop; removeMessages keeps a
            // second message chain from forming.
            if (buffer.size() == 1) {
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
            }
            addInterval = System.currentTimeMillis() - lastAddTime;
            lastAddTime = System.currentTimeMillis();
        }
    }

    public void stop() {
        if (handler != null) {
            // The buffer is not cleared here, and items still queued are never delivered after
            // stop.
            handler.removeCallbacksAndMessages(null);
        }
        if (thread != null) {
            thread.quit();
        }
    }

    public interface BufferListener<T> {
        void onBuffer(T data);
    }
}

/*
 * Buffers strings in a concurrent queue and delivers them to a subscriber on a background thread.
 * offer() adds a message and calls notifyAll on lock. The worker started by onSubscribe() calls
 * take(), which waits on lock while the queue is empty, then forwards each non-empty string to the
 * observer's onNext. dispose() and clear() empty the queue and shut the worker down with an
 * interrupt.
 */
package com.selterel.chat.websocket;

import android.text.TextUtils;

import com.selterel.chat.observer.BaseObserver;
import com.selterel.chat.observer.Observer2;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class ThreadedMessageQueue extends BaseObserver {

    private ExecutorService executor;
    private ConcurrentLinkedQueue<String> queue = new ConcurrentLinkedQueue<>();
    private AtomicBoolean started = new AtomicBoolean();
    private Object lock = new Object();
    private AtomicBoolean stopped = new AtomicBoolean();

    private void execute(Runnable runnable) {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }

        executor.execute(runnable);
    }

    /**
     * Waits for a notify from offer(); returns null when stopped or interrupted, and also when another consumer
     * took the message first, which callers skip as empty.
     */
    private String take() {
        String message = null;
        // Skips waiting when a message is already queued.
        if (queue.size() == 0) {
            while (true) {
                if (stopped.get()) {
                    return message;
                }
                synchronized (lock) {
                    // Rechecking under the lock closes the gap between the unlocked size check and
                    // wait(), because offer() adds and notifies while holding the same lock.
                    if (queue.size() > 0) {
                        break;
                    }
                    try {
                        lock.wait();
                        break;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Restores the interrupt flag so the worker's isInterrupted() check ends
                        // its loop.
                        Thread.currentThread().interrupt();
                        return message;
                    }
                }
            }
        }
        if (queue.size() > 0) {
            message = queue.poll();
        }
        return message;
    }

    @Override
    public void onSubscribe(final Observer2 observer) {
        super.onSubscribe(observer);
        execute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (stopped.get()) {
                        break;
                    }
                    String message = take();
                    if (stopped.get() || Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    if (!TextUtils.isEmpty(message)) {
                        observer.onNext(message);
                    }
                    // Sleeps only while a backlog remains, so delivery runs at most one message
                    // per 20 ms. An interrupt from shutdownNow() ends the worker.
                    if(queue.size() > 0) {

                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onNext(Object object) {
        // Upstream values are cast to String, so a non-String throws ClassCastException.
        push((String) object);
    }


    public void offer(String message) {
        synchronized (lock) {
            queue.offer(message);
            lock.notifyAll();
        }
    }


    /**
     * shutdownNow() interrupts a worker blocked in wait() or sleep. Nulling executor makes the
     * next execute() create a new thread.
     */
    public void clear() {
        queue.clear();
        reset();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }


    public void push(String message) {
        offer(message);
    }

    /**
     * Disposes the subscriber, then clears, which also resets the flags so that the next message
     * after a reconnect subscribes the queue again.
     */
    @Override
    public void dispose() {
        super.dispose();
        clear();
    }
}

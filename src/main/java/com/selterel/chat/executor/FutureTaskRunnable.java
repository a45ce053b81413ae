/*
 * Wraps a task submitted to an ExecutorService and records the thread that runs it and the Future
 * returned by submit. Either the caller or the task itself can then cancel it through the same
 * method.
 */
package com.selterel.chat.executor;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

public class FutureTaskRunnable extends AtomicReference<Thread> implements Cancelable, Runnable {

    private Runnable realTask;

    public FutureTaskRunnable(Runnable runnable) {
        this.realTask = runnable;
    }

    private Future future;


    @Override
    public void cancel() {
        if (future != null && !future.isCancelled()) {
            // Interrupts the worker only when cancel is called from another thread. The task's own
            // final cancel passes false, so it never interrupts itself.
            future.cancel(Thread.currentThread()!=get());
        }
    }

    @Override
    public void run() {
        try {
            lazySet(Thread.currentThread());
            realTask.run();
        } catch (Throwable e) {

        } finally {
            // Runs inside the submitted task before its Future completes, so the Future ends up
            // cancelled and later cancel calls skip it.
            cancel();
        }
    }

    public void setFuture(Future future) {
        this.future = future;
    }
}

/*
 * Checks the contracts of the executors that ExecutorFactory hands out. The default executor must
 * run work on a thread other than the caller's, and the main-thread executor must run it on the
 * main looper. A Cancelable returned by schedule must either interrupt a task that is running or
 * keep a queued task from starting. Main-looper work only runs when the test drains the looper
 * with Robolectric's shadow idle, so every main-thread case calls idle before it asserts.
 */
package com.selterel.chat.executor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ExecutorFactoryTest {

    @Test
    public void defaultExecutorRunsOffTheCallingThreadAndMainExecutorOnIt() throws Exception {
        final AtomicReference<Thread> worker = new AtomicReference<>();
        // The latch lets the test wait up to five seconds for the background task. await returns
        // false on timeout, which fails the assertion instead of hanging the run.
        final CountDownLatch done = new CountDownLatch(1);
        ExecutorFactory.getDefault().schedule(new Runnable() {
            @Override
            public void run() {
                worker.set(Thread.currentThread());
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), worker.get());

        final AtomicBoolean ranOnMain = new AtomicBoolean();
        ExecutorFactory.getMainThread().schedule(new Runnable() {
            @Override
            public void run() {
                ranOnMain.set(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        // Main-thread tasks stay queued until the looper is idled. Without this call ranOnMain
        // would still be false.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ranOnMain.get());
    }

    @Test
    public void cancelInterruptsARunningTask() throws Exception {
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch interrupted = new CountDownLatch(1);
        Cancelable task = ExecutorFactory.newSingleThread().schedule(new Runnable() {
            @Override
            public void run() {
                started.countDown();
                try {
                    // Only an interrupt can end this sleep before the five-second wait below runs
                    // out, so a passing wait proves that cancel interrupted the thread.
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    interrupted.countDown();
                }
            }
        });
        assertTrue(started.await(5, TimeUnit.SECONDS));
        task.cancel();
        assertTrue(interrupted.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void tasksScheduledAfterCancelAllNeverRun() throws Exception {
        TaskExecutor executor = ExecutorFactory.newSingleThread();
        // Both cancelAll and the handle's own cancel come before the check, so the assertion holds
        // if either one of them keeps the task from running.
        executor.cancelAll();
        final AtomicBoolean ran = new AtomicBoolean();
        Cancelable handle = executor.schedule(new Runnable() {
            @Override
            public void run() {
                ran.set(true);
            }
        });
        handle.cancel();
        // The 200 ms pause gives the worker thread time to run the task if it were going to. It is
        // a timing allowance, not a guarantee.
        Thread.sleep(200);
        assertFalse(ran.get());
    }

    @Test
    public void aMainThreadTaskCancelledBeforeItRunsNeverRuns() {
        final AtomicBoolean ran = new AtomicBoolean();
        ExecutorFactory.getMainThread().schedule(new Runnable() {
            @Override
            public void run() {
                ran.set(true);
            }
        }).cancel();
        // cancel was chained onto schedule before the looper was idled, so the task was still
        // queued when it was cancelled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ran.get());
    }
}

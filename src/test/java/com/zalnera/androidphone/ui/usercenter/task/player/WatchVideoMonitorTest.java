/*
 * Makes a watch-time monitor with a listener, waits 300 ms, then starts it with one task needing
 * one second. The listener runs on whatever thread the monitor reports from, so it stores the ids
 * in an array and counts down a latch that the test waits on.
 */
package com.zalnera.androidphone.ui.usercenter.task.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnera.androidphone.ui.usercenter.task.model.MonitorTaskItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The watch-time task monitor ticks once it is started, and reports a duration task when its
 * seconds are watched.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchVideoMonitorTest {

    @Test
    public void aMonitorStartedAfterItWasMadeReportsTheWatchedTask() throws Exception {
        // The latch is released on the first report; the array holds the reported mission id at
        // index 0 and the seconds at index 1.
        final CountDownLatch reported = new CountDownLatch(1);
        final long[] progress = new long[2];
        WatchVideoMonitor monitor = new WatchVideoMonitor(new WatchVideoMonitor.ProgressListener() {
            @Override
            public void onProgress(long missionId, long seconds) {
                progress[0] = missionId;
                progress[1] = seconds;
                reported.countDown();
            }
        });
        // The duration tasks arrive a moment after the monitor is made.
        Thread.sleep(300);
        // Task 41 needs one watched second, so one tick of the monitor should be enough to report
        // it.
        MonitorTaskItem task = new MonitorTaskItem();
        task.taskId = 41L;
        task.ruleSeconds = 1L;
        List<MonitorTaskItem> tasks = new ArrayList<MonitorTaskItem>();
        tasks.add(task);
        // start is called 300 ms after the monitor was made, so ticking must begin at start rather
        // than when the monitor was made.
        monitor.start(tasks);

        // await gives false if no report came within 5 s, which fails the test rather than hanging
        // it.
        assertTrue(reported.await(5, TimeUnit.SECONDS));
        assertEquals(41L, progress[0]);
        assertEquals(1L, progress[1]);
    }
}

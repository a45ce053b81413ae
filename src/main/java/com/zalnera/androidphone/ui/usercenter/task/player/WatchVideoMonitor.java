/*
 * Counts watched seconds on a background thread, one per loop, for a queue of duration tasks,
 * always working on the task at the head of the queue. Seconds already saved for that task in
 * TaskManager.taskSeconds are added to this run's count, and stop writes the running total back
 * there so a later monitor can continue. When the total reaches the task's rule seconds, the
 * listener is told, the task leaves the queue, and the next task begins. An empty queue stops the
 * thread. pause and resume gate the loop with wait and notify on the thread object.
 */
package com.zalnera.androidphone.ui.usercenter.task.player;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.usercenter.task.model.MonitorTaskItem;

import java.util.List;
import java.util.Map;

public class WatchVideoMonitor implements Runnable {

    /**
     * Declared volatile because caller threads write these flags while the worker loop reads them.
     */
    private volatile boolean paused;
    private volatile boolean stopped;

    private long durationSeconds;
    private Thread thread;
    private List<MonitorTaskItem> monitorTasks;
    private ProgressListener listener;
    private MonitorTaskItem currentTask;
    /**
     * This run's counted seconds plus the saved history for currentTask. stop saves this value
     * under the task's id.
     */
    private long totalSeconds;

    public WatchVideoMonitor(ProgressListener listener) {
        super();
        // This thread is never started: start() replaces it with a started one, and until then it
        // only serves as resume()'s lock.
        stopped = true;
        this.listener = listener;
        thread = new Thread(this, "WatchVideoMonitor");
    }

    private void logHistory() {
        try {
            for (Map.Entry<Long, Long> entry : TaskManager.taskSeconds.entrySet()) {
                LogUtils.debug("task_log:history taskId = " + entry.getKey() + ",seconds = " + entry.getValue());
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    public void pause() {
        paused = true;
        LogUtils.error("task_log:WatchVideoMonitor pause() pause = " + paused);
    }

    public void start(List<MonitorTaskItem> _tasks) {
        if (_tasks == null || _tasks.isEmpty()) {
            return;
        }
        this.monitorTasks = _tasks;
        // Always begins with the first task of the given list, replacing any task already in
        // progress.
        currentTask = this.monitorTasks.get(0);
        stopped = false;
        paused = false;
        // A new thread starts only when none is alive, so calling start on a running monitor just
        // swaps in the new task list.
        if (!thread.isAlive()) {
            thread = new Thread(this, "WatchVideoMonitor");
            thread.start();
        }
        LogUtils.error("task_log:WatchVideoMonitor start stop = " + stopped + ",pause = " + paused);
    }

    public void resume() {
        try {
            paused = false;
            // Notifying while holding the thread's monitor wakes a loop that is waiting in the
            // paused branch.
            synchronized (thread) {
                thread.notify();
            }
            LogUtils.error("task_log:WatchVideoMonitor resume() pause = " + paused);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }

    }

    public void stop() {
        try {
            stopped = true;
            if (currentTask != null) {
                // Saves the current task's progress so the next monitor resumes from this total
                // instead of zero.
                TaskManager.taskSeconds.put(currentTask.taskId, totalSeconds);
                logHistory();
            }
            durationSeconds = 0;
            if (monitorTasks != null) {
                monitorTasks.clear();
            }
            LogUtils.error("task_log:WatchVideoMonitor stop");
            // The interrupt wakes a sleeping or waiting loop. The exception is caught, and the
            // loop then sees stopped and exits.
            thread.interrupt();
        } catch (Exception e) {
            LogUtils.error("" + e);
        }

    }

    @Override
    public void run() {
        while (!stopped) {
            try {
                if (paused) {
                    synchronized (thread) {
                        thread.wait();
                    }
                    // After waking, the loop checks stopped and paused again before counting
                    // anything.
                    continue;
                }
                if (currentTask != null) {
                    durationSeconds++;
                    LogUtils.debug("task_log:WatchVideoMonitor duration = " + durationSeconds);
                    long accumulatedDuration = 0;
                    if (TaskManager.taskSeconds.containsKey(currentTask.taskId)) {
                        accumulatedDuration = TaskManager.taskSeconds.get(currentTask.taskId);
                    }
                    // For example, 30 saved seconds plus 5 counted gives 35, and with ruleSeconds
                    // of 35 the task completes on this tick.
                    totalSeconds = durationSeconds + accumulatedDuration;
                    if (totalSeconds >= currentTask.ruleSeconds) {
                        if (listener != null) {
                            LogUtils.error("task_log:monitor complete :taskId = " + currentTask.taskId + ",seconds = " + currentTask.ruleSeconds);
                            // The listener receives the rule's seconds, not the total, even if the
                            // total is larger.
                            listener.onProgress(currentTask.taskId, currentTask.ruleSeconds);
                        }
                        // The index steps back after each removal so every entry for this task id
                        // leaves the queue.
                        for (int i = 0; i < monitorTasks.size(); i++) {
                            if (currentTask.taskId == monitorTasks.get(i).taskId) {
                                LogUtils.error("task_log:remove monitor task " + currentTask.taskId);
                                monitorTasks.remove(i);
                                i--;
                            }
                        }
                        if (TaskManager.taskSeconds.containsKey(currentTask.taskId)) {
                            TaskManager.taskSeconds.remove(currentTask.taskId);
                        }
                        currentTask = null;
                        totalSeconds = 0;
                        if (monitorTasks.size() > 0) {
                            currentTask = monitorTasks.get(0);
                        } else {
                            stop();
                        }
                    }
                } else {
                    // With no current task there is nothing to count, so the thread stops itself
                    // and returns.
                    stop();
                    return;
                }
                // Sleeping one second makes each pass of the loop count as one watched second.
                Thread.sleep(1000);
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }

    }

    public interface ProgressListener {
        void onProgress(long missionId, long progress);
    }
}

/*
 * Queues network diagnostic tasks and runs them in order on one worker thread. addTask wraps a
 * NetworkTraceable in a NetCheckTask keyed by an MD5 of host, exception code and network type. It
 * refuses the task when setContext has not been called, when 100 tasks are waiting, or when the
 * key was accepted in the last 30 minutes. The worker drains the queue, then schedules handler
 * message 1 three minutes later, and the next addTask starts a new worker once it has ended.
 */
package com.mivaro.statistics.tools.dns;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.statistics.beans.NetworkTraceable;
import com.mivaro.statistics.storage.StatisticsUploader;
import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.StatisticsService;

import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Dns 诊断 任务处理类
 * <p>
 * 任务队列处理完成后，通过 handler message 3分钟后再次触发 ..
 * <p>
 */
public final class TaskManager {


    // 单例
    private static TaskManager instance = null;
    private final LinkedBlockingQueue<NetCheckTask> taskQueue = new LinkedBlockingQueue<>();
    /**
     * Maps each task key to its acceptance time in milliseconds, stored as a decimal string and
     * parsed back with Long.valueOf.
     */
    private final HashMap<String, String> hostTimes = new HashMap<>();
    private TaskThread taskThread;
    private Context context;


    /**
     * TaskManager 单例
     */
    public static TaskManager getInstance() {
        if (null == instance) {
            instance = new TaskManager();
        }
        return instance;
    }


    /**
     * set context
     */
    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * 接收外部添加的诊断任务 .
     * <br> 同一 host、异常码、网络状态 30分钟内不重复 .
     */
    public final synchronized boolean addTask(NetworkTraceable task) {
        boolean result = false;
        if (context != null) {
            if (null != task && taskQueue.size() < 100) {
                String host;

                try {
                    // Only the host enters the key, so different paths on one host count as
                    // duplicates; a malformed or null URL rejects the task.
                    host = new URL(task.getRequestHostUrl()).getHost();
                } catch (Exception e) {
                    StatLog.logDebugLine("task manager URL Exception..." + e.getMessage());
                    return false;
                }

                if (TextUtils.isEmpty(host)) {
                    StatLog.logDebugLine("task manager host isEmpty...");
                    return false;
                } else {

                    String host_key = StatisticsUploader.md5(host + task.getExceptionCode() + StatisticsService.getInstance().netWorkType);

                    synchronized (hostTimes) {
                        String time = hostTimes.get(host_key);
                        // The window is 1000 * 60 * 30 = 1,800,000 ms from acceptance: a key
                        // accepted at minute 0 is refused at minute 29 and accepted again at
                        // minute 31.
                        if (!TextUtils.isEmpty(time) && System.currentTimeMillis() - Long.valueOf(time) < 1000 * 60 * 30) {
                            StatLog.logDebugLine("task taskQueue repeat: " + host + " , net: " + StatisticsService.getInstance().netWorkType);
                            return false;
                        }
                    }

                    result = true;
                    final NetCheckTask th = new NetCheckTask(context, task, host);
                    th.setTaskKey(host_key);

                    synchronized (taskQueue) {
                        taskQueue.add(th);
                        // The time is recorded at enqueue, so the window holds even if the task
                        // later fails.
                        hostTimes.put(host_key, String.valueOf(System.currentTimeMillis()));
                        StatLog.logDebugLine("task addTask size: " + taskQueue.size());
                    }

                    if (null == taskThread || !taskThread.isAlive()) {
                        StatLog.logDebugLine("task manager new thread...");
                        taskThread = new TaskThread();
                        taskThread.start();
                    }
                }
            }
        }
        return result;
    }


    /**
     * 队列轮询 保证任务按顺序执行
     */
    final class TaskThread extends Thread {

        @Override
        public void run() {

            try {
                NetCheckTask task;
                synchronized (taskQueue) {
                    task = taskQueue.poll();
                }

                // An exception from a task ends this loop; tasks still queued wait for the next
                // addTask to start a worker.
                while (task != null) {
                    StatLog.logDebugLine("task Thread run size: " + taskQueue.size());
                    task.run();
                    synchronized (taskQueue) {
                        task = taskQueue.poll();
                    }
                }

            } catch (Exception e) {
                StatLog.logError("NetCheckService TaskThread run failure, " + e.getMessage());
            }

            taskThread = null;
            StatLog.logDebugLine("task Thread complete...");

            // 触发下个3分钟发送
            if (!StatisticsService.getInstance().getHandler().hasMessages(1)) {
                // Skipped when message 1 is already pending, so only one delay of 3 * 60 * 1000 =
                // 180,000 ms is queued.
                StatisticsService.getInstance().getHandler().sendEmptyMessageDelayed(1, 3 * 60 * 1000);
                StatLog.logDebugLine("send message to handler...");
            }

        }
    }

}

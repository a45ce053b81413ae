/*
 * A thread pool with one core thread that reports the failures of submitted tasks as custom
 * statistics data. For Future tasks, afterExecute pulls out the outcome, and on a failure it logs
 * it and refills deviceInfo with the app version and Build's static fields. reportCrash then
 * formats that map and the stack traces into one text block and sends it through
 * CloudytraceStatisticsProcessor.setCustomData under the crash tag. execute drops tasks once the
 * pool is shut down instead of handing them to the base class.
 */
package com.mivaro.statistics.funtion;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.StatisticsService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步线程处理
 */
public final class ReportingThreadPoolExecutor extends ThreadPoolExecutor {

    /**
     * Shared by all worker threads and refilled on each failure, with entries overwritten and
     * never removed.
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    public ReportingThreadPoolExecutor(int maximumPoolSize, long keepAliveTime,
                                       TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        // The core size is fixed at 1; under standard ThreadPoolExecutor rules, threads up to
        // maximumPoolSize start only when workQueue refuses a task.
        super(1, // 指定了线程池中的线程数量,它的数量决定了添加的任务是开辟新的线程取执行,还是放入workQueue任务队列中去.
                maximumPoolSize,
                keepAliveTime, // 当线程池中超过corePoolSize数目的空闲线程最大存活时间，可以allowCoreThreadTimeOut(true)使得核心线程有效时间
                unit, // 超时时间的单位
                workQueue);
    }

    // 用于获取设备信息
    private void collectDeviceInfo() {
        // 获取app版本信息
        try {
            PackageInfo pi = StatisticsService.getInstance().getPackageInfo();
            if (null != pi) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                // The int version code becomes text, so 12 is stored as "12".
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (Exception e) {
            // 异常捕获，不再处理
        }

        // 获取所有设备信息
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                // setAccessible allows private fields to be read; get(null) works only for static
                // fields, so instance fields, and statics holding null, throw and are skipped.
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                // 异常捕获，不再处理
            }
        }
    }

    /**
     * 崩溃错误提交
     */
    private void reportCrash(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Each entry becomes one "key=value" line, such as "versionCode=12", before the
            // separator and the traces.
            sb.append(key + "=" + value + "\n");
        }
        sb.append("----------\n");
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        try {
            // 异常捕获后追加统计数据
            CloudytraceStatisticsProcessor
                    .setCustomData("error", StatisticsService.getCrashTag(), sb.toString());
        } catch (Exception ex1) {

        }
    }

    // 在任务执行之后调用，用于获取Future任务中的异常错误
    @Override
    protected final void afterExecute(Runnable r, Throwable error) {
        super.afterExecute(r, error);
        if (error == null && r instanceof Future<?>) {
            // submit() wraps tasks in a Future that captures exceptions, so error comes in null,
            // and get() on a finished Future rethrows the failure. Plain Runnables that throw
            // arrive with error set and skip this block. An interrupt while waiting restores the
            // thread's interrupt flag.
            try {
                Future<?> future = (Future<?>) r;
                if (future.isDone()) {
                    future.get();
                }
            } catch (CancellationException ce) {
                // A cancelled task counts as a failure and is reported too.
                error = ce;
            } catch (ExecutionException ee) {
                // The ExecutionException wrapper is dropped so that the task's own exception is
                // logged and reported.
                error = ee.getCause();
            } catch (InterruptedException ie) {
                // ignore/reset
                Thread.currentThread().interrupt();
            }

            // Device info is gathered only when a failure occurred, just before the report is
            // built from it.
            if (null != error) {
                StatLog.logFailure("sdk thread :"
                        + Thread.currentThread().getName(), error);
                collectDeviceInfo();
                reportCrash(error);
            }
        }
    }

    @Override
    public final void execute(Runnable command) {
        StatLog.logDebugLine("当前线程池任务数："
                + getQueue().size() + " 活动数:" + getActiveCount());
        // After shutdown, commands are silently ignored instead of reaching the base class, which
        // would reject them.
        if (!isShutdown()) {
            super.execute(command);
        }
    }

}

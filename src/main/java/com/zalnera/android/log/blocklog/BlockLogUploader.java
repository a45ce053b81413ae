/*
 * Copies the log lines around a stall into a fresh numbered directory and hands that directory to
 * CloudytraceManager for upload. uploadBlockLog picks the before and after window from config,
 * then submitUpload throttles requests and queues a BlockLogUploadTask on a shared single-thread
 * executor. The task lists the JSON logs, waits until the after-window has elapsed, reserves a
 * directory through nextLogDir, and trims each file with copyLogFile. The static executor and
 * lastUploadTime are shared by all callers, and stop() resets both.
 */
package com.zalnera.android.log.blocklog;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.cloudytrace.CloudytraceManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class BlockLogUploader {

    /**
     * Created lazily, and created again after stop() shuts it down, so tasks run one at a time and
     * a sleeping task delays the ones queued behind it.
     */
    private static ExecutorService executor = null;
    /**
     * Holds the blockTime of the last accepted request. 0 means none has been accepted since start
     * or since stop().
     */
    private static long lastUploadTime = 0;

    /**
     * Drops queued tasks, tries to halt the running one, and clears the throttle so the next
     * request is accepted.
     */
    public static void stop() {
        if (executor != null) {
            try {
                executor.shutdownNow();
            } catch (Exception e) {
            }
        }
        lastUploadTime = 0;

    }

    private static void submitUpload(Context context, String dirPath,
                                     long blockTime,
                                     long beforeTime,
                                     long afterTime,
                                     HashMap<String, Object> params) {
        if (!TextUtils.isEmpty(dirPath)
                && context != null) {
            boolean open = ConfigUtil.isLiveBlockLogOpen(context);
            // 是否开启上传block log 日志功能
            if (open) {
                int span = ConfigUtil.getLiveBlockLogTimeSpan(context);
                // With a span of 60, the limit is 60000 ms, so a block at 100000 after one
                // accepted at 70000 differs by 30000 and is dropped. A blockTime earlier than the
                // last one gives a negative difference and is also dropped.
                if ((blockTime - lastUploadTime) < span * 1000) {
                    LogUtils.error("janedoe block log too frequently" + (blockTime - lastUploadTime));
                    return;
                }
                // Set before the task runs, so a request whose task later finds no files still
                // counts toward the throttle.
                lastUploadTime = blockTime;
                if (executor == null || executor.isShutdown()) {
                    executor = Executors.newSingleThreadExecutor();
                }
                executor.submit(new BlockLogUploadTask(dirPath, blockTime, beforeTime, afterTime, params));
            } else {
                LogUtils.error("janedoe cloud config says should not upload block log");
            }
        }
    }

    // 传入一个日志目录地址，上传卡顿时刻前后一段时间内的日志
    public static void uploadBlockLog(Context context, String dirPath,
                                      long blockTime,
                                      HashMap<String, Object> params) {
        if (context == null) {
            return;
        }
        // 获取"卡顿发生时间时刻"前后多长时间内的日志需要上传
        int[] time = ConfigUtil.getLiveBlockLogTime(context);
        // Used when the config gives no usable pair. The window is 225000 ms in total.
        long beforeTime = 150 * 1000L;// 前 150s
        long afterTime = 75 * 1000L;  // 后 75s
        // The config array holds seconds, before first and after second, and any other length is
        // ignored.
        if (time != null && time.length == 2) {
            beforeTime = time[0] * 1000;
            afterTime = time[1] * 1000;
        }
        submitUpload(context, dirPath, blockTime, beforeTime, afterTime, params);
    }

    /**
     * Each task carries its own window and params, so queued tasks never share data.
     */
    private static class BlockLogUploadTask implements Runnable {
        // 日志目录地址，存放多个json日志文件
        private final String dirPath;
        // 发现block的时刻
        private final long logTime;
        // 发现block时刻，获取此之前一定时间内的日志
        private final long beforeMillis;
        // 发现block时刻，获取此之后一定时间内的日志
        private final long afterMillis;

        /**
         * Forwarded unchanged to uploadLogFiles.
         */
        private final HashMap<String, Object> params;

        private BlockLogUploadTask(String dirPath, long logTime, long beforeMillis, long afterMillis, HashMap<String, Object> params) {
            this.dirPath = dirPath;
            this.logTime = logTime;
            this.beforeMillis = beforeMillis;
            this.afterMillis = afterMillis;
            this.params = params;
        }

        @Override
        public void run() {
            File dir = new File(dirPath);
            if (!dir.exists() || !dir.isDirectory()) {
                LogUtils.error("janedoe block log dir is not exist or is a file => " + dirPath);
                return;
            }
            // 目录下的所有json文件
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // Only .json files of at most 2097152 bytes are taken. The list is built
                    // before the wait, so files created during the sleep are left out.
                    return pathname != null && pathname.getName().endsWith(".json") &&
                            // 文件大小不能超过2M
                            (pathname.length() <= 2 * 1024 * 1024);
                }
            });
            // listFiles returns null when the directory cannot be read.
            if (files == null || files.length == 0) {
                LogUtils.error("janedoe block log dir does not have log file => " + dirPath);
                return;
            }
            for (File file : files) {
                LogUtils.error("janedoe => should copy log file " + file.getName());
            }
            long current = System.currentTimeMillis();
            // 需要等到足够时间才可以上传
            // 等到卡顿时刻之后的日志写完，最多等待 5 分钟
            long delay = Math.min((logTime + afterMillis - current), 5 * 60 * 1000L);
            if (delay > 1000L) {
                SystemClock.sleep(delay);
            }
            // 获取下一个可用的日志目录
            File nextLogDir = nextLogDir(dir);
            // Null means all 100 slots are taken, so nothing is copied or uploaded.
            if (nextLogDir != null) {
                try {
                    // 遍历
                    for (File file : files) {
                        LogUtils.error("janedoe => copy log file " + file.getName());
                        File target = new File(nextLogDir, file.getName());
                        // 把时间范围内的日志复制到新目录下
                        copyLogFile(file, target, logTime - beforeMillis, logTime + afterMillis);
                    }
                    // 1、把符合时间条件的文件拷贝到了 nextLogDir 里边；2、上传文件内容
                    CloudytraceManager.getInstance().uploadLogFiles(nextLogDir.getAbsolutePath(), params, true);
                } catch (Exception e) {
                    // An exception from copyLogFile's argument or file checks lands here. It stops
                    // the remaining copies and skips the upload.
                    LogUtils.error("janedoe copy log error ：" + e, e);
                }
            }
        }
    }

    // 参数是日志目录，在BlockLogs目录下的第一个未被占用的 log%d 目录中创建同名目录并返回，全部占用时返回null
    private static File nextLogDir(@NonNull File dir) {
        // 当前这个log目录的名字
        String dirName = dir.getName();
        // 目标目录
        String target = DirectoryManager.getBlockLogDir() + File.separator + "log%d" + File.separator + dirName;
        // Index 0 gives BlockLogs/log0/<dirName>. Later tries use log1, log2 and so on.
        File ret = new File(String.format(target, 0));
        int index = 0;
        // 如果目录已存在，则尝试下一个编号，最多 100 个
        while (ret.exists() && ret.isDirectory()) {
            // The last slot tried is log99. A hundredth existing slot ends the search.
            if (++index >= 100) {
                LogUtils.error("janedoe block log have been over 100 for => " + ret.getAbsolutePath());
                return null;
            }
            ret = new File(String.format(target, index));
        }
        // 如果当前目录不存在，则创建
        ret.mkdirs();
        return ret;
    }

    /**
     * source中"开始时间"到"结束时间"的文件内容复制到dest文件中
     * @param start "卡顿发生时刻"之前一定时间，默认是前150秒
     * @param end "卡顿发生时刻"之后一定时间，默认是后75秒
     */
    private static boolean copyLogFile(File source, File dst, long start, long end) throws Exception {

        // With the default window this is 225000 ms, which gives logCount 46 below.
        long time = end - start;
        if (time <= 0) {
            throw new IllegalArgumentException("copy log time cannot be < 0");
        }
        if (source == null || !source.exists()) {
            throw new IllegalArgumentException("log file not exist");
        }
        if (dst == null || !source.isFile()) {
            throw new IllegalArgumentException("target file cannot be null");
        }
        // An old target is removed so its content is replaced, not appended to.
        if (dst.exists()) {
            if (!dst.delete()) {
                throw new IOException("target file is exist and cannot delete" + dst.getAbsolutePath());
            }
        }
        if (!dst.createNewFile()) {
            throw new IOException("create target file fail: " + dst.getAbsolutePath());
        }

        // 按每行 5 秒估算，时间段内最多写入的行数
        long logCount = time / 5000L + 1L;
        int count = 0;

        BufferedReader reader = null;
        BufferedWriter writer = null;

        try {
            // The logTime field in each JSON line must match this pattern, or the parse fails and
            // copying ends.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

            reader = new BufferedReader(new InputStreamReader(new FileInputStream(source)));
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dst)));

            // Sentinel meaning the skip count has not yet been computed. It is replaced after the
            // first line is read.
            long skipCount = Integer.MIN_VALUE;

            String line;
            // 逐行读取日志，最多写入 logCount 行
            while ((line = reader.readLine()) != null && count <= logCount) {
                if (skipCount == Integer.MIN_VALUE) {
                    // 根据第一行的 logTime，按每行 5 秒估算开始时间之前需要跳过的行数
                    skipCount = (start - format.parse(new JSONObject(line).optString("logTime")).getTime()) / 5000L;
                }
                // 跳过开始时间之前的日志
                if (skipCount > 0) {
                    skipCount--;
                    continue;
                }
                writer.write(line);
                writer.newLine();
                count++;
            }
            LogUtils.error("janedoe copy log :"
                    + source.getAbsolutePath() + " start :" + start
                    + ", end :" + end + " success:" + count);
            return true;
        } catch (Exception e) {
            // A line that is not JSON or has an unparsable logTime ends the copy. dst keeps the
            // lines written so far, and run goes on to the next file.
            LogUtils.error("janedoe copy log file error :" + e, e);
            return true;
        } finally {
            // Both streams are closed whether the copy finished or failed.
            if (reader != null) {
                reader.close();
            }
            if (writer != null) {
                writer.close();
            }
        }

    }

}

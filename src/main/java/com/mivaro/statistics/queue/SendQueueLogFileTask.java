/*
 * Packages a log directory for upload. It checks the directory, merges the caller's parameters
 * with the app version parameters into a packageInfo.json written inside that directory, and zips
 * the directory into the cloudyTrace_files cache, first evicting older cache files if the cache is
 * over its limit. It then saves the log bean as JSON in the database. Every outcome goes through
 * reportResult, which writes a local error log for failures and notifies the listener when
 * useDefaultName is false. On success the task either calls the Callback2 or starts the upload at
 * once; on failure the zip and packageInfo.json it created are deleted.
 */
package com.mivaro.statistics.queue;

import android.os.Process;
import android.text.TextUtils;

import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.StatisticsCache;
import com.mivaro.statistics.tools.StatisticsHelper;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.storage.StatisticsUploader;
import com.mivaro.statistics.device.FileUtils2;
import com.mivaro.statistics.device.JsonUtils;
import com.mivaro.statistics.device.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * run does all of this queue's work itself, so logBean must be non-null because its path is read
 * before any check.
 */
public final class SendQueueLogFileTask extends BaseSendQueue {
    private StatisticsCache context;
    private CloudytraceLogFileUploadListener listener;
    /**
     * Called after a successful zip only when the bean is not marked sendImmediately; when null, a
     * successful zip always leads to an immediate upload.
     */
    private Callback2 callback;
    /**
     * Chooses the generated zip name and also silences reporting: when true, reportResult neither
     * writes the error log nor calls the listener.
     */
    private boolean useDefaultName;
    private com.mivaro.statistics.beans.LogFileData logBean;
    /**
     * Only a HashMap instance is merged into packageInfo.json; any other object is ignored there
     * but is still passed along when an error log is uploaded.
     */
    private Object extraParams;
    /**
     * Set only on the success path, from the saved row, and passed to uploadLogFile.
     */
    private long dbId;

    public SendQueueLogFileTask(StatisticsCache context, String appKey, StatisticsUploader dataSender, LogFileData logBean, Object extraParams, boolean useDefaultName, Callback2 callback, final CloudytraceLogFileUploadListener listener) {
        super(context, appKey, dataSender);
        this.logBean = logBean;
        this.extraParams = extraParams;
        this.context = context;
        this.callback = callback;
        this.useDefaultName = useDefaultName;
        this.listener = listener;
    }

    @Override
    public final String getQueueName() {
        return "sendQueueLogFile";
    }

    @Override
    protected final boolean sendData(String sysData, String runData, String funData) {
        return false;
    }

    /**
     * Every outcome other than ZIP_SUCCESS is first appended to a local error log; the listener
     * receives only the numeric result code.
     */
    private void reportResult(CloudytraceLogFileUploadListener.UploadLogFileResult result) {
        // 结果不是压缩成功时，写入本地错误日志
        if (result != CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_SUCCESS) {
            writeErrorLog("UploadLogFile:" +"resultCode:" + result.getCode() + " resultMsg:" + result.getMsg() + " 日志路径：" + logBean.getLogPath(), useDefaultName);
        }
        if (listener != null) {
            if (!useDefaultName) {
                listener.getUploadLogFileResult(result.getCode());
            }
        }
    }

    @Override
    public final void run() {
        File logFile2Zip = null;
        File packageInfo = null;
        try {
            String path = logBean.getLogPath();
            File logFile = new File(path);
            if (checkDirectory(logFile)) {//判断上传目录的有效性
                Map<String, String> paramsMap = null;
                Object obj = extraParams;
                Map<String, String> params = StatisticsService.getInstance().getAppVersionInfo().getParams();
                // Example: extra {uid=7} plus app params {ver=2} gives {uid=7, ver=2}; on a shared
                // key the app value wins because putAll runs last, and the caller's own map is
                // changed.
                if (obj != null && obj instanceof HashMap) {
                    paramsMap = (Map<String, String>) obj;
                    paramsMap.putAll(params);
                } else {
                    paramsMap = params;
                }
                String json = JsonUtils.toJson(paramsMap);
                StatLog.logDebug("解析传入的map参数，并转化成json:" + json);
                logBean.setPackageInfo(json);
                String fileZipPath;
                if (useDefaultName) {
                    // The name comes from buildZipFileName when useDefaultName is true, otherwise
                    // from buildZipName applied to the log directory's name.
                    fileZipPath = FileUtils2.getCacheDirectory(StatisticsService.getInstance().getContext(), "cloudyTrace_files").getAbsolutePath() + File.separator + StatisticsService.getInstance().buildZipFileName();
                } else {
                    fileZipPath = FileUtils2.getCacheDirectory(StatisticsService.getInstance().getContext(), "cloudyTrace_files").getAbsolutePath() + File.separator + StatisticsService.getInstance().buildZipName(logFile.getName());
                }

                //需要先检测压缩路径缓存的数据是否过大
                String cacheDir1 = FileUtils2.getCacheDirectory(StatisticsService.getInstance().getContext(), "cloudyTrace_files").getAbsolutePath();
                // If eviction cannot bring the cache under its limit, nothing is reported and the
                // task falls through to cleanup with no files created yet.
                if (ensureCacheSpace(new File(cacheDir1))) {
                    StatLog.logDebug("UploadLogFile:压缩目标文件存在,是个目录");
                    //获取输出日志路径
                    String cacheDir = logBean.getLogPath();
                    //packageInfo.json的内容
                    String logPath = logBean.getPackageInfo();
                    // packageInfo.json is written inside the log directory itself, so the zip made
                    // next includes it; an empty returned path counts as a write failure.
                    String path1 = FileUtils2.overwriteFile(logPath, cacheDir, "packageInfo.json");
                    StatLog.logDebug("UploadLogFile:开始写入" + path1);
                    packageInfo = new File(path1);
                    if (!TextUtils.isEmpty(path1) && packageInfo.exists()) {
                        StatLog.logDebug("UploadLogFile:写入packageInfo.json成功");
                        StatLog.logDebug("UploadLogFile:开始压缩文件 " + fileZipPath);
                        ZipUtils.zipFile(logFile.getPath(), fileZipPath);
                        logFile2Zip = new File(fileZipPath);
                        // checkFileSize reports ZIP_TOO_LARGE or ZIP_FAILED itself, so the else
                        // branch only logs.
                        if (checkFileSize(logFile2Zip)) {
                            StatLog.logDebug("UploadLogFile:压缩成功 " + fileZipPath);
                            logBean.setLogZipPath(fileZipPath);
                            //将日志信息存入数据库
                            dbId = StatisticsService.getInstance().saveData(logBean.toJson(), "sendQueueLogFile");
                            StatLog.logDebug("存入数据库id:" + dbId);
                            // packageInfo.json is removed from the caller's directory once it is
                            // inside the zip.
                            FileUtils2.deleteRecursively(packageInfo);
                            StatLog.logDebug("UploadLogFile:开始删除packageInfo.json:" + !packageInfo.exists());
                            reportResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_SUCCESS);
                            // 该次写日志成功，执行回调
                            if (callback != null && !logBean.isSendImmediately()) {
                                callback.onComplete();
                            } else {
                                uploadLogFile(dbId, logBean, StatisticsService.getInstance().getAppVersionInfo().toString(), listener, useDefaultName);
                            }
                            // Returning here skips the cleanup below, so the zip stays in the
                            // cache for upload.
                            return;
                        } else {
                            StatLog.logErrorMessage("UploadLogFile:压缩包大小超过限制");
                        }
                    } else {
                        reportResult(CloudytraceLogFileUploadListener.UploadLogFileResult.PACKAGE_WRITE_FAILED);
                        StatLog.logErrorMessage("UploadLogFile:写入packageInfo失败，path:" + path1);
                    }
                }
            } else {
                StatLog.logErrorMessage("上传目录不是有效文件夹：" + path);
            }
        } catch (IOException e) {
            reportResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_FAILED);
            StatLog.logException(e);
        }
        // 未成功时删除已生成的文件
        if (logFile2Zip != null) {
            FileUtils2.deleteRecursively(logFile2Zip);
            StatLog.logDebug("UploadLogFile:开始删除zip包 " + logFile2Zip + ":" + !logFile2Zip.exists());
        }
        if (packageInfo != null) {
            FileUtils2.deleteRecursively(packageInfo);
            StatLog.logDebug("UploadLogFile:开始删除packageInfo.json: " + packageInfo + ":" + !packageInfo.exists());
        }
    }

    /**
     * 依次删除最早的文件，直到文件夹大小符合阀值
     */
    private static boolean ensureCacheSpace(File dir) {
        // Each pass deletes only the first file of the sorted listing and measures again; it
        // returns false as soon as a pass deletes nothing, either because the listing is empty or
        // because delete fails.
        while (!checkDirSize(dir)) {
            List<File> files = FileUtils2.listFilesSorted(dir.getAbsolutePath());
            boolean hasDelete = false;
            if (!files.isEmpty()) {
                // delete the oldest
                File oldestFile = files.get(0);
                StatLog.logDebugLine("删除创建时间最早的文件：" + oldestFile.getAbsolutePath() + " 创建时间：" + oldestFile.lastModified());
                hasDelete = oldestFile.delete();
            }
            if (!hasDelete) {
                return false;
            }
        }
        StatLog.logDebugLine("缓存目录大小合格，开始压缩文件放入存储");
        return true;
    }

    /**
     * Returns true when the directory exists and its total size is at most getMaxFileSize; a
     * missing path, a non-directory or an exception gives false, which ensureCacheSpace treats as
     * over the limit.
     */
    private static boolean checkDirSize(File dir) {
        boolean isFull = false;
        try {
            if (!dir.exists() || !dir.isDirectory()) {
                return isFull;
            }
            long dirSize = FileUtils2.getDirSize(dir);
            if (dirSize > StatisticsService.getInstance().getMaxFileSize()) {
                isFull = false;
            } else {
                isFull = true;
            }
            StatLog.logDebug("UploadLogFile:文件夹大小 " + dirSize + " 缓存区大小：" + StatisticsService.getInstance().getMaxFileSize() + (isFull ? "符合阀值" : "不符合阀值"));
        } catch (Exception e) {
            StatLog.logException(e);
            isFull = false;
        }
        return isFull;
    }

    /**
     * The zip must be a regular file under 5 * 1024 * 1024 = 5,242,880 bytes, so a zip of exactly
     * 5,242,880 bytes is rejected as ZIP_TOO_LARGE; a missing zip is reported as ZIP_FAILED.
     */
    private boolean checkFileSize(File fileToZip) {
        boolean isNormal = false;
        try {
            if (fileToZip.exists() && fileToZip.isFile()) {
                isNormal = fileToZip.length() < 1024 * 1024 * 5;
                StatLog.logDebug("UploadLogFile:文件大小 " + fileToZip.length());
                if (!isNormal) {
                    reportResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_TOO_LARGE);
                }
            } else {
                reportResult(CloudytraceLogFileUploadListener.UploadLogFileResult.ZIP_FAILED);
            }
        } catch (Exception e) {
            StatLog.logThrowable(e);
            isNormal = false;
        }
        return isNormal;
    }

    /**
     * getDirSizeLimited is called with a 10 * 1024 * 1024 = 10,485,760 byte cap. A result of 0 is
     * reported as EMPTY_DIRECTORY, a negative result as LOG_FILE_TOO_LARGE and a missing path as
     * FILE_NO_EXIST; an exception gives false with no report.
     */
    private boolean checkDirectory(File cacheDir) {
        boolean isNormal = false;
        try {
            if (cacheDir.exists() && cacheDir.isDirectory()) {
                long dirSize = FileUtils2.getDirSizeLimited(cacheDir, 1024 * 1024 * 10, 500);
                StatLog.logDebug("UploadLogFile:文件夹大小 " + dirSize);
                isNormal = dirSize > 0;
                if (!isNormal) {
                    if (dirSize == 0) {
                        reportResult(CloudytraceLogFileUploadListener.UploadLogFileResult.EMPTY_DIRECTORY);
                    } else {
                        reportResult(CloudytraceLogFileUploadListener.UploadLogFileResult.LOG_FILE_TOO_LARGE);
                    }
                }
            } else {
                reportResult(CloudytraceLogFileUploadListener.UploadLogFileResult.FILE_NO_EXIST);
            }
        } catch (Exception e) {
            StatLog.logThrowable(e);
            isNormal = false;
        }
        return isNormal;
    }

    /**
     * Builds a line of timestamp, tab, (pid) and a fixed ERR tag and appends it to SDKLog.log in a
     * cloudyTrace_log subdirectory named by getCurrentTime. If that write returns a path, it asks
     * StatisticsService to upload the directory with the same extraParams and returns true.
     */
    private boolean writeErrorLog(String msg, boolean useDefaultName) {
        if (useDefaultName) {
            return false;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Calendar mCalendar = Calendar.getInstance();
            long et = mCalendar.getTimeInMillis();
            String dateStr = sdf.format(et).toString();
            StringBuffer buffer = new StringBuffer();
            buffer.append(dateStr);
            buffer.append("\t") ;
            buffer.append("(").append(Process.myPid()).append(")").append(" ");
            buffer.append("ERR").append("/").append("16842961").append(" ");
            buffer.append(msg);
            String errMsg = buffer.toString();
            StatLog.logDebug("UploadLogFile:写入错误日志：" + errMsg);
            // 写入缓存目录下的日志文件
            File cacheDirectory = FileUtils2.getCacheDirectory(StatisticsService.getInstance().getContext(), "cloudyTrace_log");
            String path = cacheDirectory.getAbsolutePath() + File.separator + StatisticsHelper.getCurrentTime();
            String path1 = FileUtils2.appendToFile(errMsg, path + File.separator + "SDKLog.log");
            // 写入成功后发送该日志目录
            if (!TextUtils.isEmpty(path1)) {
                StatisticsService.getInstance().uploadLogFile(
                        path, // 日志目录地址
                        extraParams, // 业务方传入的附加参数
                        false,
                        true,
                        true,
                        false,
                        true,
                        null);
                return true;
            }
        } catch (Exception e) {
            StatLog.logThrowable(e);
        }
        return false;
    }

    /**
     * Notified once after the zip is accepted and the bean is saved, only when the bean is not
     * sendImmediately.
     */
    public interface Callback2 {
        void onComplete();
    }
}

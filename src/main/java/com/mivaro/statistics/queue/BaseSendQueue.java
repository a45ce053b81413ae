/*
 * Drains one type of pending statistics record from the local cache and uploads it, while each
 * subclass supplies the type name and the upload call. run queries the cache by getQueueName and
 * splits each stored value on "!@!" into a system-info part and a payload part. It strips their
 * prefixes and passes both to sendData; a record is deleted once sent, or at once if it is empty
 * or malformed. uploadLogFile is a separate path for zipped log files: it checks the network,
 * size-checks the zip and uploads it. It then removes the files and the cache row and reports
 * outcomes to an optional listener.
 */
package com.mivaro.statistics.queue;

import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.device.FileUtils2;
import com.mivaro.statistics.device.SystemInfo;
import com.mivaro.statistics.storage.StatisticsUploader;
import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.StatisticsCache;
import com.mivaro.statistics.tools.StatisticsService;

import java.io.File;
import java.io.IOException;

/**
 * 数据发送处理队列项
 */
public abstract class BaseSendQueue implements Runnable {
    /**
     * Holds the queued rows; run reads them, and both run and uploadLogFile delete rows by id
     * after a successful send or when a row cannot be used.
     */
    public StatisticsCache database;
    /**
     * Passed with every upload made from this class, both through sendData in run and directly in
     * uploadLogFile.
     */
    protected String appKey;
    protected StatisticsUploader dataSender;

    public BaseSendQueue(StatisticsCache database, String appKey, StatisticsUploader dataSender) {
        super();
        this.database = database;
        this.appKey = appKey;
        this.dataSender = dataSender;
    }

    /**
     * 获取数据库查询中对应列名的整数型的内容，列不存在时返回-1
     */
    public static int getIntColumn(Cursor rawLog, String columnName) {
        // getColumnIndex yields -1 for an unknown column, so this check keeps getInt from seeing
        // an invalid index; run then treats the -1 result as having no id to delete.
        final int colIndex = rawLog.getColumnIndex(columnName);

        if (colIndex >= 0) {
            return rawLog.getInt(colIndex);
        }
        return -1;
    }

    private static void notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult result, CloudytraceLogFileUploadListener listener, boolean isUsedImmediately) {
        // Only the result code is forwarded, and nothing is reported for immediate uploads, so for
        // those the boolean returned by uploadLogFile is the only outcome.
        if (listener != null && !isUsedImmediately) {
            listener.getUploadLogFileResult(result.getCode());
        }
    }

    /**
     * 获取数据库查询中对应列名的字符串类型的内容，列不存在时返回空字符串
     */
    public static String getStringColumn(Cursor rawLog, String columnName) {
        // A column that is present can still give null from getString; run's TextUtils.isEmpty
        // check handles that the same way as this empty fallback.
        final int colIndex = rawLog.getColumnIndex(columnName);

        if (colIndex >= 0) {
            return rawLog.getString(colIndex);
        }
        return "";
    }

    /**
     * 获取数据队列名字
     */
    public abstract String getQueueName();

    /**
     * 发送数据
     *
     * @param systemInfo 设备信息字符串
     * @param jsonString Json格式的数据
     * @param appKey
     * @return 发送成功返回true，失败返回false
     */
    protected abstract boolean sendData(String systemInfo, String jsonString, String appKey);

    /**
     * 上传日志文件
     *
     * @param id                记录中_id的值
     * @param logFileData       关于需要上传Log文件的相关数据（包括是否需要立即发送，是否需要在发送后删除源日志和压缩包文件）
     * @param systemInfo        设备信息
     * @param uploadLogListener 文件上传成功回调用户监听，用于通知用户文件上传成功和失败，以及用户设置源文件删除时，指示其是否删除成功 默认为null
     * @param isUserImmediately 是否立即发送
     */
    public final boolean uploadLogFile(long id, LogFileData logFileData, String systemInfo, CloudytraceLogFileUploadListener uploadLogListener, boolean isUserImmediately) throws IOException {
        // Set to true only by a successful upload, so deferred, rejected and failed uploads all
        // return false.
        boolean uploadResponse = false;
        //检测网络环境
        String networkType = SystemInfo.getNetworkType(StatisticsService.getInstance().getContext());
        StatLog.logDebug("UploadLogFile:检测网络环境：当前网络" + networkType + " 是否立即发送：" + logFileData.isSendImmediately());
        // Sending goes ahead only on Wi-Fi or when the record asks for it; for example, on mobile
        // data with sendImmediately false, only UPLOAD_IT_LATER is reported, and the record and
        // files stay for a later run.
        if (!TextUtils.equals(networkType, SystemInfo.NetworkType.WIFI) && !logFileData.isSendImmediately()) {
            //当前网络不为wifi且不需要立即发送，则通知稍后上传
            notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.UPLOAD_IT_LATER, uploadLogListener, isUserImmediately);
        } else {
            StatLog.logDebug("UploadLogFile:网络验证通过开始压缩文件。。。");
            // The source path is used only for the optional deletion after success; the zip path
            // is what gets uploaded.
            File logFileSource = new File(logFileData.getLogPath());
            File logFile = new File(logFileData.getLogZipPath());
            //检测日志压缩包文件是否可以上传（检测规则：1.文件存在且为文件 2.大小小于5M）
            if (LogFileSendQueue.isUploadable(logFile)) {
                uploadResponse = dataSender.uploadLogFile(systemInfo, logFile, appKey);
                //如果发送成功，则从数据队列中删除此发送成功的log记录
                if (uploadResponse) {
                    notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.SUCCESS, uploadLogListener, isUserImmediately);
                    StatLog.logDebug("UploadLogFile:上传成功 " + logFileData.getLogZipPath());
                    //根据用户的需求决定删除原始文件夹。
                    if (logFileData.isDeleteLogSourceFile()) {
                        // A failed source deletion sends DELETE_FAILED after SUCCESS has already
                        // been sent, so a listener can receive two codes for one upload.
                        if (!FileUtils2.deleteRecursively(logFileSource)) {
                            notifyResult(CloudytraceLogFileUploadListener.UploadLogFileResult.DELETE_FAILED, uploadLogListener, isUserImmediately);
                        }
                        StatLog.logDebug("UploadLogFile:开始删除源文件夹 " + logFileSource + ":" + !logFileSource.exists());
                    }
                    // The zip and the cache row are removed after each successful upload whatever
                    // the source-file setting is, so this record is not sent again.
                    FileUtils2.deleteRecursively(logFile);
                    StatLog.logDebug("UploadLogFile:开始删除zip包 " + logFile + ":" + !logFile.exists());
                    StatLog.logDebug("UploadLogFile:开始删除数据记录" + id);
                    database.deleteById(id);
                } else {
                    // A failed upload deletes nothing and reports nothing to the listener, leaving
                    // the record and zip for the next pass.
                    StatLog.logDebug("UploadLogFile:上传失败 " + logFileData.getLogZipPath());
                }
            } else {
                //日志文件无法上传时删除日志记录
                FileUtils2.deleteRecursively(logFile);
                StatLog.logDebug("UploadLogFile:开始删除zip包 " + logFile + ":" + !logFile.exists());
                database.deleteById(id);
                StatLog.logDebug("UploadLogFile:开始删除数据记录 " + id);
            }
        }
        return uploadResponse;
    }

    @Override
    public void run() {
        // Reads only the rows whose type equals this subclass's queue name.
        final Cursor queuedRawLogList = database.queryByDataType(getQueueName());
        try {
            if (queuedRawLogList != null) {
                while (queuedRawLogList.moveToNext()) {
                    final String jsonPair = getStringColumn(queuedRawLogList, "value");
                    final int recordId = getIntColumn(queuedRawLogList, "_id");

                    // Empty or null values are dropped; the recordId > 0 guard skips the delete
                    // when _id was absent and getIntColumn returned -1.
                    if (TextUtils.isEmpty(jsonPair)) {
                        if (recordId > 0) {
                            database.deleteById(recordId);
                        }
                        continue;
                    }
                    // The expected form is "sys_data:<system info>!@!<queue name>:<payload>"; for
                    // example "sys_data:S!@!sendQueueJs:{...}" splits into two parts, while a
                    // value with no separator or with several separators is deleted as malformed.
                    String[] pairs = jsonPair.split("!@!");
                    if (pairs.length != 2) {
                        if (recordId > 0) {
                            database.deleteById(recordId);
                        }
                        continue;
                    }

                    // String.replace removes every occurrence of the prefix, not just a leading
                    // one.
                    final String systemInfo = pairs[0].replace("sys_data:", "");
                    final String jsonData = pairs[1].replace(getQueueName() + ":", "");
                    StatLog.logDebugLine("开始发送残留数据：sysInfo_" + systemInfo);
                    StatLog.logDebugLine("开始发送残留数据：typeData_" + jsonData);
                    // Only a confirmed send deletes the row; a failed send keeps it so a later run
                    // retries it.
                    if (sendData(systemInfo, jsonData, appKey) && recordId > 0) {
                        database.deleteById(recordId);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the whole pass and leaves the remaining rows for later; finally
            // closes the cursor either way.
            StatLog.logThrowable(e);
        } finally {
            if (queuedRawLogList != null) {
                queuedRawLogList.close();
            }
        }
    }
}

/*
 * Replaces the shared queue loop with one that processes queued log-file uploads instead of plain
 * payload records. Each stored value is split into system info and a JSON description, and
 * LogFileData.parseJson turns that description into an object. If its zip exists, the inherited
 * uploadLogFile does the network check, size check, upload and cleanup, and reports to the
 * listener given at construction. isUploadable is the static size gate that uploadLogFile calls.
 * Unlike the base loop, this one deletes a record when its value is empty or malformed, when its
 * zip is missing, or when most errors occur while reading it.
 */
package com.mivaro.statistics.queue;

import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.beans.LogFileData;
import com.mivaro.statistics.storage.StatisticsUploader;
import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.StatisticsCache;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * 日志文件发送逻辑处理
 */
public final class LogFileSendQueue extends BaseSendQueue {

    /**
     * Stays null with the three-argument constructor, and uploadLogFile then reports no results.
     */
    private CloudytraceLogFileUploadListener listener;

    public LogFileSendQueue(StatisticsCache database, String appKey, StatisticsUploader dataSender, CloudytraceLogFileUploadListener uploadLogFileListener) {
        super(database, appKey, dataSender);
        this.listener = uploadLogFileListener;
    }

    public LogFileSendQueue(StatisticsCache database, String appKey, StatisticsUploader dataSender) {
        super(database, appKey, dataSender);
    }

    public static boolean isUploadable(File file) {
        try {

            if (file.exists() && file.isFile()) {
                //小于5M可以进行上传，反之则不能
                boolean uploadable = file.length() < 5242880L;
                StatLog.logDebug("UploadLogFile:文件大小 " + file.length());
                return uploadable;
            } else {
                return false;
            }
        } catch (Exception e) {
            // An exception from the file checks, such as a SecurityException, is logged and
            // treated as not uploadable.
            StatLog.logThrowable(e);
        }
        return false;
    }

    @Override
    public final String getQueueName() {
        // Also the literal prefix that run strips from the payload half of each stored value.
        return "sendQueueLogFile";
    }

    @Override
    protected final boolean sendData(final String systemInfo, final String typeValue, String mAppKey) {
        //在LogFileSendQueue中未使用此方法。
        return false;
    }

    @Override
    public final void run() {
        final Cursor queuedRawLogList = database.queryByDataType(getQueueName());
        try {
            if (queuedRawLogList != null) {
                while (queuedRawLogList.moveToNext()) {
                    // Declared before the inner try so the catch blocks can still delete the row;
                    // if reading _id itself fails, they delete using -1.
                    int recordId = -1;
                    try {

                        final String logFileInfo = getStringColumn(queuedRawLogList, "value");
                        recordId = getIntColumn(queuedRawLogList, "_id");
                        try {
                            if (TextUtils.isEmpty(logFileInfo)) {
                                // Empty values are deleted straight away, without the recordId > 0
                                // guard that the base loop uses.
                                database.deleteById(recordId);
                                continue;
                            }

                            StatLog.logDebug("从数据库取出单条LogFileInfo信息：" + logFileInfo);
                            //解析发送队列字段内容判断字段是否完整
                            //如果完整则把LogFileInfo信息分离待发
                            String[] logFileArray = logFileInfo.split("!@!");
                            StatLog.logDebug("解析LogFileInfo信息：" + Arrays.toString(logFileArray));
                            // For example, "sys_data:S!@!sendQueueLogFile:{...}" gives two parts;
                            // anything else is treated as damaged and removed.
                            if (logFileArray.length != 2) {
                                StatLog.logDebug("字段损坏开始删除数据记录" + recordId);
                                database.deleteById(recordId);
                                continue;
                            }
                            //获取系统信息
                            final String systemInfo = logFileArray[0].replace("sys_data:", "");
                            //获取LogFileInfo信息
                            final String logFileInfos = logFileArray[1].replace("sendQueueLogFile:", "");
                            StatLog.logDebug("LogFile:systemInfo:" + systemInfo + "  LogFileData:" + logFileInfos);
                            //将LogFileInfo信息转换为LogFileData实例对象

                            LogFileData logFileData = LogFileData.parseJson(logFileInfos);
                            // A null parse result leaves the row untouched and moves on to the
                            // next one.
                            if (logFileData != null) {
                                //查找LogFileData中的文件源，校验是否存在 (压缩包/LogFileData.getLogZipPath())
                                //如果存在则发送命令
                                //携带系统信息到发送队列的方法。
                                File logZip = new File(logFileData.getLogZipPath());
                                StatLog.logDebug("LogFile:检测" + logFileData.getLogZipPath() + "文件是否存在");
                                // Only existence is checked here; the regular-file and size checks
                                // run inside uploadLogFile, which deletes the row itself when they
                                // fail.
                                if (logZip.exists()) {
                                    try {
                                        StatLog.logDebug("LogFile:文件存在,开始上传");
                                        // Passing false for immediacy lets notifyResult forward
                                        // results to the listener when one is set.
                                        boolean uploadResponse = uploadLogFile(recordId, logFileData, systemInfo, listener, false);
                                    } catch (IOException e) {
                                        // An IOException from the upload discards the row; other
                                        // exceptions, caught next, are only logged and keep the
                                        // row for the next pass.
                                        StatLog.logFailure("Error on uploadFile:", e);
                                        StatLog.logDebug("LogFile:开始删除数据记录" + recordId);
                                        database.deleteById(recordId);
                                    } catch (Exception e) {
                                        StatLog.logFailure("Error on uploadFile:", e);
                                    }
                                } else {
                                    //否则删除本条发送数据
                                    StatLog.logDebug("LogFile:文件不存在,开始删除数据记录" + recordId);
                                    database.deleteById(recordId);
                                }
                            }
                        } catch (Exception e) {
                            // Failures while parsing or handling this row drop only this row, and
                            // the loop carries on with the next.
                            StatLog.logThrowable(e);
                            //出错时删除本条发送数据
                            StatLog.logDebug("UploadLogFile:开始删除数据记录" + recordId);
                            database.deleteById(recordId);
                        }
                    } catch (Exception e) {
                        // This outer handler covers failures while reading the columns, and a
                        // failing delete in the inner handler, so one bad row does not end the
                        // pass.
                        StatLog.logThrowable(e);
                        //出错时删除本条发送数据
                        StatLog.logDebug("UploadLogFile:开始删除数据记录" + recordId);
                        database.deleteById(recordId);
                    }
                }
            }
        } catch (Exception e) {
            // Only a failure outside the per-record handlers, such as from moveToNext, ends the
            // pass; finally closes the cursor in every case.
            StatLog.logThrowable(e);
        } finally {
            if (queuedRawLogList != null) {
                queuedRawLogList.close();
            }
        }
    }
}

/*
 * Describes one log file queued for upload: its time, source path, optional zip path and package
 * info, plus flags for sending immediately, deleting the source and structured content. It
 * round-trips through JSON: toJson writes every field under fixed keys, and parseJson rebuilds an
 * object from such text. toString writes the same JSON without logZipPath. The writers and the
 * parser log their JSON text at debug level.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.tools.StatLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogFileData {
    /**
     * 日志产生时间
     */
    private String logTime;
    /**
     * 日志路径
     */
    private String logPath;
    /**
     * 压缩日志路径
     */
    private String logZipPath;
    private String packageInfo;
    /**
     * 是否立即发送
     */
    private boolean sendImmediately;
    /**
     * 是否删除源日志文件
     */
    private boolean deleteLogSourceFile;
    private boolean structured;

    public LogFileData() {
    }

    /**
     * Zip path and package info start null here and are filled later through setLogZipPath and
     * setPackageInfo.
     */
    public LogFileData(String logTime, String logPath, boolean sendImmediately, boolean deleteLogSourceFile, boolean structured) {
        this.logTime = logTime;
        this.logPath = logPath;
        this.logZipPath = null;
        this.packageInfo = null;
        this.sendImmediately = sendImmediately;
        this.deleteLogSourceFile = deleteLogSourceFile;
        this.structured = structured;
    }

    /**
     * Returns null for null or empty text and for text that is not a JSON object. Missing keys do
     * not fail: optString gives an empty string and optBoolean gives false, so a parsed object
     * never holds null strings.
     */
    public static LogFileData parseJson(String content) {
        if (!TextUtils.isEmpty(content)) {
            StatLog.logDebugLine("parser2Bean LogFileData:" + content);
            try {
                JSONObject upLoadJsonObject = new JSONObject(content);
                // The no-argument constructor leaves every field at its Java default until the
                // lines below copy the JSON values in.
                LogFileData logFileData = new LogFileData();
                logFileData.logTime = upLoadJsonObject.optString("logTime");
                logFileData.logPath = upLoadJsonObject.optString("logPath");
                logFileData.packageInfo = upLoadJsonObject.optString("packageInfo");
                logFileData.sendImmediately = upLoadJsonObject.optBoolean("isSendImmediately");
                logFileData.deleteLogSourceFile = upLoadJsonObject.optBoolean("isDeleteLogSourceFile");
                logFileData.structured = upLoadJsonObject.optBoolean("isStructured");
                logFileData.logZipPath = upLoadJsonObject.optString("logZipPath");
                return logFileData;
            } catch (JSONException e) {
                StatLog.logFailure("解析uploadLogInfo json成LogFileData对像出错.", e);
            }
        }
        return null;
    }

    public String getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(String packageInfo) {
        this.packageInfo = packageInfo;
    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogZipPath(String logZipPath) {
        this.logZipPath = logZipPath;
    }

    public boolean isSendImmediately() {
        return sendImmediately;
    }

    public boolean isDeleteLogSourceFile() {
        return deleteLogSourceFile;
    }

    public String toJson() {
        JSONObject uploadLogJson = new JSONObject();
        try {
            uploadLogJson.put("logTime", logTime);
            uploadLogJson.put("logPath", logPath);
            uploadLogJson.put("packageInfo", packageInfo);
            uploadLogJson.put("isSendImmediately", sendImmediately);
            uploadLogJson.put("isDeleteLogSourceFile", deleteLogSourceFile);
            uploadLogJson.put("isStructured", structured);
            // JSONObject.put drops a key whose value is null. A null logZipPath (or packageInfo)
            // is therefore absent from the JSON and reads back through parseJson as an empty
            // string.
            uploadLogJson.put("logZipPath", logZipPath);
        } catch (JSONException e) {
            // On failure the error is logged and the JSON built up to that point is still
            // returned.
            StatLog.logFailure("Bean2Json LogFileData error:", e);
        }
        String ret = uploadLogJson.toString();
        StatLog.logDebugLine("Bean2Json LogFileData:" + ret);
        return ret;
    }

    public String getLogZipPath() {
        return logZipPath;
    }

    @Override
    public String toString() {
        // Uses the same keys as toJson except logZipPath, so parsing this output yields an empty
        // zip path.
        JSONObject uploadLogJson = new JSONObject();
        try {
            uploadLogJson.put("logTime", logTime);
            uploadLogJson.put("logPath", logPath);
            uploadLogJson.put("packageInfo", packageInfo);
            uploadLogJson.put("isSendImmediately", sendImmediately);
            uploadLogJson.put("isDeleteLogSourceFile", deleteLogSourceFile);
            uploadLogJson.put("isStructured", structured);
        } catch (JSONException e) {
            StatLog.logFailure("Bean2Json LogFileData error:", e);
        }
        String ret = uploadLogJson.toString();
        StatLog.logDebugLine("Bean2Json LogFileData:" + ret);
        return ret;
    }
}

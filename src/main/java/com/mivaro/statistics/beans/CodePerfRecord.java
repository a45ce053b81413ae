package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次代码调用的耗时记录 (JSON / Bitmap / SQLite)
 */
public class CodePerfRecord implements BaseDataBean {

    public enum CodePerfType {
        JSON, BITMAP, SQLITE
    }

    private final String createTime = StatUtils.getCurrentTime();
    private final CodePerfType type;
    private final String className;
    private final String methodName;
    /**
     * Set at construction, so the cost runs from creating the record to finish().
     */
    private final long startTime = System.currentTimeMillis();
    /**
     * Stays -1 until finish() runs, and a later finish() overwrites it.
     */
    private long costTime = -1;
    private final Map<String, String> extras = new LinkedHashMap<String, String>();

    public CodePerfRecord(CodePerfType type, String className, String methodName) {
        this.type = type;
        this.className = className;
        this.methodName = methodName;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * Same map as getExtras(); the JSON and SQLite instrumentation use this name.
     */
    public Map<String, String> getParams() {
        return extras;
    }

    public void markEnd() {
        finish();
    }

    /**
     * 记下调用结束，耗时 = 结束 - 创建
     */
    public void finish() {
        costTime = System.currentTimeMillis() - startTime;
    }

    public long getCostTime() {
        return costTime;
    }

    @Override
    public String toString() {
        StringBuilder ext = new StringBuilder();
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            if (ext.length() > 0) ext.append(",");
            ext.append(entry.getKey()).append("=").append(entry.getValue());
        }
        // type is sent as its ordinal, so reordering CodePerfType changes reported codes. Extras
        // are joined as "k=v,k=v" in insertion order and Base64-encoded, so a "|" inside them
        // cannot split the line.
        return createTime + "|" + type.ordinal() + "|" + className + "|" + methodName + "|" + costTime + "|"
                + StatUtils.encodeBase64(ext.toString());
    }
}

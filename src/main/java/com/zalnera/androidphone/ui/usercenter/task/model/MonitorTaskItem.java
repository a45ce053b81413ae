/*
 * Model for a monitored task holding its id, total watch time and target count. Items sort in
 * ascending order of ruleSeconds.
 */
package com.zalnera.androidphone.ui.usercenter.task.model;

import android.support.annotation.NonNull;

import com.zalnera.android.data.model.BaseModel;

/**
 * 监听模型
 */
public class MonitorTaskItem extends BaseModel implements Comparable<MonitorTaskItem> {

    public long taskId;
    // 监听总时长
    public long ruleSeconds;
    // 监听目标条目次数
    public long count;

    @Override
    public int compareTo(@NonNull MonitorTaskItem another) {
        // Items with equal ruleSeconds compare as equal whatever their taskId or count, and
        // toString leaves count out.
        return ruleSeconds < another.ruleSeconds ? -1 : (ruleSeconds == another.ruleSeconds ? 0 : 1);
    }

    @Override
    public String toString() {
        return "MonitorTaskItem{" +
                "taskId=" + taskId +
                ", ruleSeconds=" + ruleSeconds +
                '}';
    }
}

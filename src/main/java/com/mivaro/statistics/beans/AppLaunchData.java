package com.mivaro.statistics.beans;

import com.mivaro.statistics.agent.outenum.AppLaunchType;

/**
 * 一次应用启动：时间|页面类|启动耗时|启动类型
 */
public class AppLaunchData {
    private final String time;
    private final String className;
    private final long launchTime;
    private final AppLaunchType type;

    public AppLaunchData(String time, String className, long launchTime, AppLaunchType type) {
        this.time = time;
        this.className = className;
        this.launchTime = launchTime;
        this.type = type;
    }

    @Override
    public String toString() {
        // A null type leaves the last field empty, e.g. "t|Main|350|" rather than
        // "t|Main|350|null".
        return time + "|" + className + "|" + launchTime + "|" + (type == null ? "" : type.name());
    }
}

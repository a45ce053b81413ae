package com.mivaro.statistics.agent.outenum;

/**
 * 启动类型：冷启动 / 热启动
 */
public enum AppLaunchType {
    /**
     * AppLaunchData reports the constant by name(), so renaming one changes the uploaded value.
     */
    COLD, HOT
}

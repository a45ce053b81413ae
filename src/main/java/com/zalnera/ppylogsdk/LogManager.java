/*
 * Entry point of the SDK. init wires device info, LogReporter and CrashHandler to the given
 * context, and report hands events to LogReporter's queue. The enabled flag is read by
 * LogReporter, NetworkReceiver and CrashHandler to decide whether anything is sent.
 */
package com.zalnera.ppylogsdk;

import android.content.Context;

/**
 * 日志管理类
 *
 */
public class LogManager
{
    private static LogManager instance;

    private LogManager()
    {
    }

    /**
     * 获取LogManager实例
     *
     * @return 返回LogManager实例, 如果没有则创建
     */
    public static LogManager getInstance()
    {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }

    /**
     * 初始化日志
     *
     * @param context Context
     */
    public void init(Context context)
    {
        // LogReporter gets its context before CrashHandler registers, because enqueue drops events
        // while that context is null.
        com.zalnera.ppylogsdk.mode.DeviceInfo2.getInstance().init(context);
        //初始化日志上报类
        LogReporter.getInstance().init(context);
        //初始化crash
        CrashHandler.getInstance().register(context);
    }

    /**
     * 上报日志
     *
     * @param base LogBase
     */
    public void report(com.zalnera.ppylogsdk.mode.BaseLogEvent base)
    {
        LogReporter.getInstance().enqueue(base);
    }
    /**
     * Defaults to true. Turning it off drops new events and skips flushing on network change, but
     * data already in the pending lists stays there.
     */
    private boolean enabled = true;
    /**
     * 上报日志开关
     *
     *  @param enabled 上报日志开关,true,开;false,关
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * 上报日志是否开启
     *
     */
    public boolean isEnabled()
    {
        return enabled;
    }
}

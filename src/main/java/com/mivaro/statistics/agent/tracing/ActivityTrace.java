package com.mivaro.statistics.agent.tracing;

/**
 * 当前线程上正在跟踪的页面：名称、进入时间、设备 key 和正在计时的方法
 */
final class ActivityTrace {
    /**
     * Plain fields with no locking, so an instance must stay on one thread.
     */
    String name;
    String key;
    long enterTime;
    Trace trace;
}

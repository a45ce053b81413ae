/*
 * Tracks slow methods for each thread and gathers jank records into shared static lists.
 * startTracing stores an ActivityTrace context in a ThreadLocal when sampling allows it.
 * enterMethod builds a Trace from a "Class#method" name, with a start time and the context key.
 * exitMethod stamps the end time and keeps the trace only when its elapsed time exceeds the
 * slow-latency setting. syncAdrData wraps each jank report with all thread stacks, appends it to
 * mAdrList, and signals the service handler once more than ten are held. unloadTraceContext clears
 * the calling thread's context.
 */
package com.mivaro.statistics.agent.tracing;

import android.text.TextUtils;

import com.mivaro.statistics.beans.AdrData;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.StatisticsHelper;
import com.mivaro.statistics.tools.StatisticsService;

import java.util.ArrayList;
import java.util.List;

public class TraceMachine {
    /**
     * Traces slower than the configured latency; appended under the class lock in exitMethod.
     */
    public static List<Trace> mTraceList = new ArrayList<Trace>();
    /**
     * Jank records appended in syncAdrData while holding the lock on
     * SNInstrumentation.mHttpInfoList.
     */
    public static List<AdrData> mAdrList = new ArrayList<>();
    /**
     * The context is visible only to the thread that called startTracing; enter and exit calls on
     * other threads see null.
     */
    private static ThreadLocal<ActivityTrace> traceThreadLocal = new ThreadLocal<>();

    protected TraceMachine(Trace trace) {

    }

    public static Trace enterMethod(String method_name) {
        return enterMethod(method_name, null);
    }

    /**
     * Returns null when this thread has no context.
     */
    @Deprecated
    public static Trace enterMethod(String method_name, ArrayList<String> parameters) {
        StatLog.logDebugLine("[enterMethod] method = " + method_name);
        ActivityTrace activtyTrace = traceThreadLocal.get();
        if (activtyTrace == null) {
            StatLog.logErrorMessage("[enterMethod] activtyTrace is null");
            return null;
        } else {
            Trace trace = new Trace();
            // "Main#onCreate" gives clzName Main and methodName onCreate, and "a#b#c" gives a and
            // b. A name without '#' becomes the whole clzName, and methodName stays "".
            String[] strArray = method_name.split("#");
            trace.setStartTime(System.currentTimeMillis());
            if (strArray != null && strArray.length >= 2) {
                trace.setClzName(strArray[0]);
                trace.setMethodName(strArray[1]);
            } else {
                trace.setClzName(method_name);
            }
            trace.setKey(activtyTrace.key);
            return trace;
        }
    }

    /**
     * The parameter is reassigned locally, so the caller's variable is not updated. The new trace
     * is stored in the context, where the no-argument exitMethod finds it.
     */
    public static synchronized void enterMethod(Trace trace, String method_name, ArrayList<String> parameters) {
        trace = enterMethod(method_name, parameters);
        if (trace != null && traceThreadLocal.get() != null) {
            traceThreadLocal.get().trace = trace;
        }
    }

    /**
     * Finishes the trace held in this thread's context, so it depends on the three-argument
     * enterMethod having stored one.
     */
    public synchronized static void exitMethod() {

        ActivityTrace activtyTrace = traceThreadLocal.get();
        if (activtyTrace == null) {
            StatLog.logErrorMessage("[exitMethod] activtyTrace is null");
        } else {
            Trace trace = activtyTrace.trace;
            if (trace == null) {
                StatLog.logErrorMessage("[exitMethod] trace is null");
            } else {
                // When no setting is loaded, the trace is left untouched.
                if (StatisticsService.getInstance().getSetting() != null)
                    if (trace.isFinish()) {
                        StatLog.logErrorMessage("trace 数据已脏，忽略后续处理");
                    } else {
                        trace.setEndTime(System.currentTimeMillis());
                        long curSpendTime = trace.buildSpendTime();
						// The comparison is strict: with a latency of 500, a spend of 500 is
						// dropped and a spend of 501 is kept.
						if (curSpendTime > StatisticsService.getInstance().getSetting().getSlowPerfLatency()) {
                            StatLog.logErrorMessage(" add trace -> " + trace);
                            mTraceList.add(trace);
                        } else {
                            StatLog.logErrorMessage("[exitMethod] invalid spend time");
                        }
                    }
            }
        }
    }

    /**
     * Finishes the given trace without checking isFinish; it rejects traces with no start time
     * instead.
     */
    @Deprecated
    public synchronized static void exitMethod(Trace trace) {
        ActivityTrace activtyTrace = traceThreadLocal.get();
        if (activtyTrace == null) {
            StatLog.logErrorMessage("[exitMethod] activtyTrace is null");
        } else {
            if (trace == null) {
                StatLog.logErrorMessage("[exitMethod] trace is null");
            } else if (trace.getStartTime() == 0) {
                StatLog.logErrorMessage("[exitMethod] loss start time, no need to trace");
            } else {
                if (StatisticsService.getInstance().getSetting() != null) {
                    trace.setEndTime(System.currentTimeMillis());
                    long curSpendTime = trace.buildSpendTime();
                    if (curSpendTime > StatisticsService.getInstance().getSetting().getSlowPerfLatency()) {
                        StatLog.logErrorMessage(" add trace -> " + trace);
                        mTraceList.add(trace);
                    } else {
                        StatLog.logErrorMessage("[exitMethod] invalid spend time");
                    }
                }
            }
        }

    }

    public static void startTracing(String name) {
        startTracing(name, false, false);
    }

    /**
     * Both flags are forwarded as false.
     */
    public static void startTracing(String pageName, boolean isMainActivity) {
        startTracing(pageName, false, false);
    }

    /**
     * Replaces any earlier context on this thread; the boolean arguments are not read.
     */
    public static void startTracing(String pageName, boolean isMainActivity, boolean reserved) {
        try {
            if (!StatisticsHelper.needCollectSlowPerfData()) {
                StatLog.logVerbose("[sxm][startTracing] 采样设置为空或者不在采集范围内，不采集");
            } else {
                StatLog.logVerbose("[sxm][startTracing] name " + pageName + "可以采集");
                ActivityTrace activityTrace = new ActivityTrace();
                activityTrace.enterTime = System.currentTimeMillis();
                // The device hash becomes the key copied into every Trace created on this thread.
                activityTrace.key = StatisticsHelper.getDeviceHash();
                activityTrace.name = pageName;
                traceThreadLocal.set(activityTrace);
            }
        } catch (Exception e) {
            StatLog.logError("[sxm][startTracing] occur exception, " + e);
        }
    }

    /**
     * 同步卡顿数据
     *
     * @param checkSpendTime 本次卡顿时间
     * @param pageTrace      页面轨迹
     * @param topPageName    顶层抓取页面
     * @param samplingMark   本次统计的帧数
     */
    public synchronized static void syncAdrData(long checkSpendTime, String pageTrace,
                                                String topPageName, long samplingMark) {
        try {
            AdrData adrData = new AdrData();
            adrData.setCheckSpendTime(checkSpendTime);
            // Captures the stacks of all threads at the moment of the call.
            adrData.setStackInfo(StatisticsHelper.getAllThreadStacks());
            adrData.setPageTrace(pageTrace);

            // "list@Main" becomes "Main". Names such as "Main@" or "@" split into fewer than two
            // parts and are kept unchanged.
            if (!TextUtils.isEmpty(topPageName) && topPageName.indexOf("@") != -1) {
                String[] shortName = topPageName.split("@");
                if (shortName.length > 1) {
                    topPageName = shortName[1];
                }
            }

            adrData.setTopPageName(topPageName);
            adrData.setSamplingMark(samplingMark);

            // The count is taken before the lock is acquired; localSize is that count plus the
            // record just added.
            int oldSize = mAdrList.size();
            int localSize;
            synchronized (SNInstrumentation.mHttpInfoList) {
                mAdrList.add(adrData);
                localSize = oldSize + 1;
            }
            // While the count is above ten, every call sends message 13 to the service handler.
            if (localSize > 10) {
                StatisticsService.getInstance().getHandler().sendEmptyMessage(13);
            }
        } catch (Exception e) {
            StatLog.logError("[syncAdrData] occur exception, " + e);
        }
    }

    /**
     * 销毁上下文
     */
    public static void unloadTraceContext(Object traceObject) {
        // Clears only the calling thread's context; traceObject is used only in the log line.
        if (traceThreadLocal.get() != null) {
            StatLog.logDebugLine("[unloadTraceContext] ..." + traceObject);
            traceThreadLocal.set(null);
        }
    }
}

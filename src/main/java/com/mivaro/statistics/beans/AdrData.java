/*
 * Holds one check record (how long the check took, the top page name, a page trace, captured stack
 * text and a sampling mark) together with its creation time. toString turns it into one
 * pipe-separated line and also writes a verbose log entry each time it runs.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.StatUtils;

/**
 * @Description: AdrData 日志数据bean
 */

public final class AdrData implements BaseDataBean {

    /**
     * Set once when the object is built, so it holds the construction time rather than the time
     * toString runs.
     */
    private String createTime = StatUtils.getCurrentTime();

    private long checkSpendTime;           // 检测耗时
    private String topPageName;               // 顶层页面名
    private String pageTrace;             // 页面trace
    private String stackInfo;                  // 检测到的堆栈信息
    private long samplingMark;      // 采样标记

    public void setCheckSpendTime(long checkSpendTime) {
        this.checkSpendTime = checkSpendTime;
    }

    public void setTopPageName(String topPageNmae) {
        this.topPageName = topPageNmae;
    }

    public void setSamplingMark(long samplingMark) {
        this.samplingMark = samplingMark;
    }

    public void setPageTrace(String pageTrace) {
        this.pageTrace = pageTrace;
    }

    public void setStackInfo(String stackInfo) {
        this.stackInfo = stackInfo;
    }

    @Override
    public String toString() {

        // The verbose log leaves stackInfo blank; only the returned line carries the stack.
        StatLog.logVerbose("AdrData [createTime=" + createTime + ", checkSpendTime=" + checkSpendTime + ", topPageName=" + topPageName + ", pageTrace=" + pageTrace + ", stackInfo=, sm = " + samplingMark + "]");

        StringBuffer buffer = new StringBuffer(50);
        // Output order is createTime|checkSpendTime|topPageName|pageTrace|samplingMark|stack, with
        // the stack last and the only value passed through StatUtils.encodeBase64.
        buffer.append(createTime)
                .append("|").append(checkSpendTime)
                .append("|").append(topPageName)
                .append("|").append(pageTrace)
                .append("|").append(samplingMark)
                .append("|").append(StatUtils.encodeBase64(stackInfo));

        return buffer.toString();

    }
}

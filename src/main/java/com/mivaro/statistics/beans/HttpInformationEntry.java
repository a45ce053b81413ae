/*
 * Records one HTTP request for network tracing. The constructor stamps the start time, a random
 * trace id, a signal-strength value from StatisticsService and the current SdkSettings. Callers
 * then fill in the URL, headers, status, exception details, ping/dns/traceroute text and the
 * public per-phase timestamps. setFirstPkgEnd and setEndTime together derive requestTime. toString
 * flattens everything into one pipe-separated line, in which per-phase timings and the request
 * head appear only when requestTime exceeds the settings' httpLatency. Text fields start as empty
 * strings rather than null.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.device.SystemInfo;
import com.mivaro.statistics.settings.SdkSettings;
import com.mivaro.statistics.tools.StatUtils;
import com.mivaro.statistics.tools.StatisticsService;

import java.util.UUID;

public class HttpInformationEntry implements NetworkTraceable {

    private String traceId;

    private String traceType;

    private String requestHead;

    private String requestHostUrl;

    private String statusCode;

    private String responseHead;

    private String responseLength;

    private String exceptionCode;

    private String exceptionName;

    private String exceptionInfo;

    private String pingValue;

    private String dnsValue;

    private String tracerouteValue;

    private long startTime;

    private long requestTime;

    private String signalStrength;

    private long redirectStart;

    private long firstPkgEnd;

    private int maaFast;

    public long dnsStart;

    public long dnsEnd;

    public long redirectEnd;

    public long connectStart;

    public long connectEnd;

    public long secureConnStart;

    public long secureConnEnd;

    public long sendStart;

    public long sendEnd;

    public long firstPkgStart;

    public long remainingPkgStart;

    public long remainingPkgEnd;

    /**
     * Captured once in the constructor and read only by toString for httpLatency; when it is null,
     * the latency gate is skipped and phase timings are always eligible.
     */
    SdkSettings settings;

    public HttpInformationEntry() {
        this.requestHostUrl = "";

        this.statusCode = "";

        this.responseHead = "";
        this.responseLength = "";

        this.exceptionCode = "";
        this.exceptionName = "";
        this.exceptionInfo = "";
        // Holds -1 until setMaaFast is called; toString prints it unchanged.
        this.maaFast = -1;
        this.requestHead = "";
        this.pingValue = "";
        this.dnsValue = "";
        this.tracerouteValue = "";
        this.signalStrength = "";
        this.dnsStart = 0L;
        this.dnsEnd = 0L;
        this.redirectStart = 0L;
        this.redirectEnd = 0L;
        this.connectStart = 0L;
        this.connectEnd = 0L;
        this.secureConnStart = 0L;
        this.secureConnEnd = 0L;
        this.sendStart = 0L;
        this.sendEnd = 0L;
        this.firstPkgStart = 0L;
        this.firstPkgEnd = 0L;
        this.remainingPkgStart = 0L;
        this.remainingPkgEnd = 0L;
        this.traceId = "";
        // traceType is assigned only here, so getHiro_trace_type always returns "SDK".
        this.traceType = "SDK";

        this.startTime = System.currentTimeMillis();
        // On WIFI the value comes from StatisticsService.cacheKey, otherwise from sessionTag. Both
        // are read at construction, so a later network change does not alter this entry.
        if (SystemInfo.NetworkType.WIFI.equals(StatisticsService.getInstance().netWorkType)) {
            this.signalStrength = StatisticsService.cacheKey;
        } else {
            this.signalStrength = StatisticsService.sessionTag;
        }
        // Yields 32 hex characters (the UUID text with its four dashes removed); it becomes the
        // last field of toString.
        traceId = UUID.randomUUID().toString().replace("-", "");
        settings = StatisticsService.getInstance().getSetting();
    }

    @Override
    public String getDnsValue() {
        return dnsValue;
    }

    @Override
    public String getExceptionCode() {
        return exceptionCode;
    }

    public String getExceptionInfo() {
        return exceptionInfo;
    }

    public String getExceptionName() {
        return exceptionName;
    }

    public long getFirstPkgEnd() {
        return firstPkgEnd;
    }

    public String getHiro_trace_id() {
        return traceId;
    }

    /**
     * Returns the fixed key name that goes with getHiro_trace_id's value; getHiro_trace_type_key
     * does the same for the trace type.
     */
    public String getHiro_trace_id_key() {
        return "hiro_trace_id";
    }

    public String getHiro_trace_type() {
        return traceType;
    }

    public String getHiro_trace_type_key() {
        return "hiro_trace_type";
    }

    public int getMaaFast() {
        return maaFast;
    }

    @Override
    public String getPingValue() {
        return pingValue;
    }

    public long getRedirectStart() {
        return redirectStart;
    }

    public String getRequestHead() {
        return requestHead;
    }

    @Override
    public String getRequestHostUrl() {
        return requestHostUrl;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getResponseHead() {
        return responseHead;
    }

    public String getResponseLength() {
        return responseLength;
    }

    public String getSignalStrength() {
        return signalStrength;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStatusCode() {
        return statusCode;
    }

    @Override
    public String getTracerouteValue() {
        return tracerouteValue;
    }

    @Override
    public void setDnsValue(String msg) {
        this.dnsValue = msg;
    }

    /**
     * Applies endtime - startTime unless requestTime already equals firstPkgEnd - startTime, which
     * is the value setFirstPkgEnd leaves. Example with startTime 1000: after setFirstPkgEnd(1300),
     * requestTime is 300, and setEndTime(1500) keeps 300. With no first packet, setEndTime(1500)
     * gives 500. The update is also skipped when firstPkgEnd equals startTime, because then 0
     * equals 0.
     */
    public void setEndTime(long endtime) {
        if (this.requestTime != firstPkgEnd - startTime) {
            this.requestTime = endtime - startTime;
        }
    }

    public void setExceptionCode(String code) {
        this.exceptionCode = code;
    }

    public void setExceptionInfo(String info) {
        this.exceptionInfo = info;
    }

    public void setExceptionName(String name) {
        this.exceptionName = name;
    }

    /**
     * requestTime changes only when the first-packet end is later than startTime; the value itself
     * is stored either way.
     */
    public void setFirstPkgEnd(long firstPkgEnd) {
        if (firstPkgEnd > startTime) {
            this.requestTime = firstPkgEnd - startTime;
        }
        this.firstPkgEnd = firstPkgEnd;
    }

    public void setMaaFast(int maaFast) {
        this.maaFast = maaFast;
    }

    @Override
    public void setPingValue(String msg) {
        this.pingValue = msg;
    }

    /**
     * The argument is not stored. The first call records the entry's startTime as the redirect
     * start, and later calls change nothing because the field is then non-zero.
     */
    public void setRedirectStart(long redirectStart) {
        if (this.redirectStart == 0L) {
            this.redirectStart = startTime;
        }
    }

    public void setRequestHead(String requestHead) {
        // A head over 500 characters is cut to its first 500 plus "END", 503 characters in total;
        // null or empty input is stored unchanged.
        if (!TextUtils.isEmpty(requestHead) && requestHead.length() > 500) {
            requestHead = requestHead.substring(0, 500) + "END";
        }
        this.requestHead = requestHead;
    }

    public void setRequestHostUrl(String requestHostUrl) {
        String requestUrl = StatUtils.reMakeUrl(requestHostUrl);
        // After StatUtils.reMakeUrl, each "|" becomes "?" so the URL cannot split the
        // pipe-separated record; for example "a|b" is stored as "a?b".
        if (requestUrl != null && requestUrl.contains("|")) {
            requestUrl = requestUrl.replace("|", "?");
        }
        this.requestHostUrl = requestUrl;
    }

    public void setResponseHead(String responseHead) {
        if (!TextUtils.isEmpty(responseHead) && responseHead.length() > 500) {
            responseHead = responseHead.substring(0, 500) + "END";
        }
        this.responseHead = responseHead;
    }

    public void setResponseLength(String responseLength) {
        this.responseLength = responseLength;
    }

    /**
     * Replaces the construction-time stamp. Call it before setFirstPkgEnd and setEndTime, since
     * both subtract startTime.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public void setTracerouteValue(String value) {
        this.tracerouteValue = value;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StatUtils.formatTime(startTime));
        builder.append("|");
        builder.append(requestHostUrl);
        builder.append("|");
        builder.append(signalStrength);
        builder.append("|");
        builder.append(statusCode);
        builder.append("|");
        // A second separator in a row leaves an empty field between statusCode and requestTime.
        builder.append("|");
        builder.append(this.requestTime);
        builder.append("|");
        builder.append(responseLength);
        builder.append("|");
        builder.append(responseHead);
        builder.append("|");
        builder.append(exceptionCode);
        builder.append("|");
        builder.append(maaFast);
        builder.append("|");
        builder.append(exceptionName);
        builder.append("|");
        builder.append(StatUtils.encodeBase64(exceptionInfo));

        boolean connectValid = false;
        boolean secureValid = false;
        // String concatenation gives "|0|0", the placeholder written for any phase pair that is
        // not reported.
        String falseValue = "|" + 0 + "|" + 0;
        //未超过httpLatency的请求不记录各阶段时间
        boolean limitValid = true;
        // With the default httpLatency of 1200, a request of 800 ms has all phase pairs written as
        // |0|0 and its request head dropped, while a request of 1500 ms reports every pair that is
        // valid.
        if (settings != null && requestTime <= settings.getHttpLatency()) {
            limitValid = false;
        }
        // A pair is printed only when its start is positive and its end is not before the start.
        // For example, dnsStart 0 prints |0|0 even if dnsEnd was set.
        if (!limitValid || !(dnsStart > 0 && dnsEnd >= dnsStart)) {
            builder.append(falseValue);
        } else {
            builder.append("|").append(this.dnsStart).append("|").append(this.dnsEnd);
        }
        if (!limitValid || !(redirectStart > 0 && redirectEnd >= redirectStart)) {
            builder.append(falseValue);
        } else {
            builder.append("|").append(this.redirectStart).append("|").append(this.redirectEnd);
        }

        if (limitValid) {
            connectValid = connectStart > 0 && connectEnd >= connectStart;
            secureValid = secureConnStart > 0 && secureConnEnd >= secureConnStart;
            // When the TLS start comes before the connect start, the TLS pair is reported as
            // zeros. For example, connectStart 100 with secureConnStart 90 prints the connect pair
            // and |0|0 for TLS.
            if (connectValid && secureValid && connectStart > secureConnStart) {//ssl不能早于连接开始
                secureValid = false;
            }
            if (connectValid) {
                builder.append("|").append(this.connectStart).append("|").append(this.connectEnd);
            } else {
                builder.append(falseValue);
            }
            if (secureValid) {
                builder.append("|").append(this.secureConnStart).append("|").append(this.secureConnEnd);
            } else {
                builder.append(falseValue);
            }
        } else {
            builder.append(falseValue).append(falseValue);
        }
        if (!limitValid || !(sendStart > 0 && sendEnd >= sendStart)) {
            builder.append(falseValue);
        } else {
            builder.append("|").append(this.sendStart).append("|").append(this.sendEnd);
        }
        if (!limitValid || !(firstPkgStart > 0 && firstPkgEnd >= firstPkgStart)) {
            builder.append(falseValue);
        } else {
            builder.append("|").append(this.firstPkgStart).append("|").append(this.firstPkgEnd);
        }
        if (!limitValid || !(remainingPkgStart > 0 && remainingPkgEnd >= remainingPkgStart)) {
            builder.append(falseValue);
        } else {
            builder.append("|").append(this.remainingPkgStart).append("|").append(this.remainingPkgEnd);
        }
        // Below the latency gate the request-head field stays empty; the ping, dns and traceroute
        // text is still written.
        if (limitValid) {
            builder.append("|").append(StatUtils.encodeBase64(requestHead));
        } else {
            builder.append("|");
        }
        builder.append("|");
        builder.append(StatUtils.encodeBase64(pingValue));
        builder.append("|");
        builder.append(StatUtils.encodeBase64(dnsValue));
        builder.append("|");
        builder.append(StatUtils.encodeBase64(tracerouteValue));
        builder.append("|");
        builder.append(traceId);
        return builder.toString();
    }

}

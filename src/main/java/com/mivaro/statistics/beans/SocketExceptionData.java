/*
 * Collects one socket failure: when it was thrown, the socket key, the request address, and the
 * exception code, name and stack text. It also holds ping, DNS and traceroute results that arrive
 * through the NetworkTraceable setters. getRequestHostUrl derives an http host URL from requestUrl
 * as the target for those probes. toString logs every field at verbose level, then joins them with
 * "|", passing the stack text and the three probe results through StatisticsHelper.encodeBase64
 * while the other fields go out as plain text.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.StatisticsHelper;

/**
 * socket 异常数据bean
 *
 */
public final class SocketExceptionData implements BaseDataBean, NetworkTraceable {

    private String exceptionThrowTime;
    private String socketKey;
    private String exceptionCode;
    private String exceptionName;
    private String exceptionInfo;
    private String pingValue;
    private String dnsValue;
    private String tracerouteValue;
    /**ping/dns/route使用*/
    private String requestUrl;
    /**
     * Stamped when the object is built, independent of exceptionThrowTime, which the caller
     * supplies as text.
     */
    private String createTime = StatisticsHelper.getCurrentTime();

    @Override
    public final String getDnsValue() {
        return dnsValue;
    }

    /**
     * 设置异常抛出时间
     *
     * @param exceptionThrowTime
     */
    public final void setExceptionThrowTime(String exceptionThrowTime) {
        this.exceptionThrowTime = exceptionThrowTime;
    }

    /**
     * 设置唯一主键
     *
     * @param socketKey
     */
    public final void setSocketKey(String socketKey) {
        this.socketKey = socketKey;
    }

    /**
     * 设置异常Code
     *
     * @param exceptionCode
     */
    public final void setExceptionCode(String exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    /**
     * 设置异常名称
     *
     * @param exceptionName
     */
    public final void setExceptionName(String exceptionName) {
        this.exceptionName = exceptionName;
    }

    /**
     * 设置异常堆栈信息
     *
     * @param exceptionInfo
     */
    public final void setExceptionInfo(String exceptionInfo) {
        this.exceptionInfo = exceptionInfo;
    }

    /**
     * 设置请求地址
     *
     * @param requestUrl
     */
    public final void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    @Override
    public final String getExceptionCode() {
        return exceptionCode;
    }

    /**
     * 获取请求地址
     *
     * @return request Url
     */
    @Override
    public final String getRequestHostUrl() {
        String host = "";
        // 分割URL获取主机
        if (null != requestUrl) {
            // Only the text before the first slash is kept, so any path is dropped, e.g.
            // "api.host.com/v1/login" gives "api.host.com".
            String[] split = requestUrl.split("/");
            host = split[0];
            // 地址以"/"开头时取第二段
            if (null != host && host.length() == 0 && split.length >= 2) {
                host = split[1];
            }
        }
        // The scheme is always http, whatever scheme or port the stored address carried.
        return "http://" + host;
    }

    /**
     * 获取 ping 值
     */
    @Override
    public final String getPingValue() {
        return pingValue;
    }

    /**
     * 设置 DNS 值
     *
     * @param dnsValue
     */
    @Override
    public final void setDnsValue(String dnsValue) {
        this.dnsValue = dnsValue;
    }

    /**
     * 设置 ping 值
     */
    @Override
    public final void setPingValue(String pingValue) {
        this.pingValue = pingValue;
    }

    /**
     * 设置 traceroute 值
     */
    @Override
    public final void setTracerouteValue(String tracerouteValue) {
        this.tracerouteValue = tracerouteValue;
    }

    /**
     * 获取 traceroute 值
     */
    @Override
    public final String getTracerouteValue() {
        return tracerouteValue;
    }

    @Override
    public final String toString() {
        // The verbose log shows the raw probe and stack values, before any encoding is applied.
        StatLog.logVerbose("SocketExceptionData [createTime=" + createTime + ", exceptionThrowTime="
                + exceptionThrowTime + ", socketKey=" + socketKey + ", exceptionCode=" + exceptionCode
                + ", exceptionName=" + exceptionName + ", exceptionInfo=" + exceptionInfo
                + ", pingValue=" + pingValue
                + ", dnsValue=" + dnsValue
                + ", tracerouteValue=" + tracerouteValue + "]");

        // Ten fields in this order. Reordering them shifts every column position of the emitted
        // line, and requestUrl is written as plain text, not as the derived host URL.
        StringBuffer bf = new StringBuffer(50);
        // 基础信息
        bf.append(createTime)
                .append("|").append(exceptionThrowTime)
                .append("|").append(socketKey)
                .append("|").append(requestUrl) // http请求
                .append("|").append(exceptionCode)
                .append("|").append(exceptionName)
                .append("|").append(StatisticsHelper.encodeBase64(exceptionInfo))
                .append("|").append(StatisticsHelper.encodeBase64(pingValue))
                .append("|").append(StatisticsHelper.encodeBase64(dnsValue))
                .append("|").append(StatisticsHelper.encodeBase64(tracerouteValue));
        return bf.toString();
    }
}

package com.mivaro.statistics.beans;

/**
 * 出错的网络请求：可做网络诊断 (DNS / ping / traceroute)，结果写回本条记录
 */
public interface NetworkTraceable {
    String getRequestHostUrl();

    String getExceptionCode();

    /**
     * These get/set pairs are written by the diagnosis task before the record is queued again.
     */
    String getDnsValue();

    void setDnsValue(String dnsValue);

    String getPingValue();

    void setPingValue(String pingValue);

    String getTracerouteValue();

    void setTracerouteValue(String tracerouteValue);
}

/*
 * Holds per-request phase timings for one host and URL, keyed by an id that alone decides equality
 * and hash code. isInvalid screens records before use. toString emits
 * createTime|host|url|duration|dns|connect|send|receive|ssl|total|startTime.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.tools.StatUtils;

public final class TimingRecord {

    private String id;

    private String createTime;

    private String host;

    private String url;

    private long startTime;

    private long duration;

    private long dnsTime;

    private long connectTime;

    private long sendTime;

    private long receiveTime;

    private long sslTime;

    private long totalTime;

    public TimingRecord(String id) {
        this.id = id;
    }

    /**
     * The third argument is stored in duration, not startTime; startTime and createTime are set
     * only through setStartTime.
     */
    public TimingRecord(String host, String url, long startTime, String id) {
        this.host = host;
        this.url = url;
        this.duration = startTime;
        this.id = id;
    }

    public void setDnsTime(long dnsTime) {
        this.dnsTime = dnsTime;
    }

    /**
     * Returns true for any of these: an empty host or URL; a non-positive duration or startTime; a
     * pair where only one side is negative; a pair whose second value is below the first; or
     * startTime below duration.
     */
    public boolean isInvalid(){
        if(TextUtils.isEmpty(host) || TextUtils.isEmpty(url)){
            return true;
        }

        if((duration <=0 | startTime <= 0)){
            return true;
        }

        // 成对的时间须同时有效或同时无效
        if(dnsTime >=0 ^ connectTime >= 0){
            return true;
        }

        // As in the dns/connect check above, >= binds tighter than ^. This test is true exactly
        // when one of send and receive is negative and the other is not; for example, sendTime 5
        // with receiveTime -1 is invalid.
        if(sendTime >= 0 ^ receiveTime >= 0){
            return true;
        }

        if(sslTime >= 0 ^ totalTime >= 0){
            return true;
        }

        // Examples: dnsTime 10 with connectTime 8 is invalid, and so is duration 1000 with
        // startTime 900.
        if((connectTime < dnsTime)||(receiveTime < sendTime)||(totalTime < sslTime)|| (startTime < duration)){
            return true;
        }

        return false;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setSslTime(long sslTime) {
        this.sslTime = sslTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimingRecord that = (TimingRecord) o;

        // Two records with the same id are equal whatever their timings, and two null ids are
        // equal too; hashCode follows the same rule.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;

        return true;
    }

    /**
     * createTime stays null until this runs, so toString prints "null" as its first field for a
     * record that never had a start time set.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
        createTime = StatUtils.getCurrentTime();
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuffer timingData = new StringBuffer(100);
        timingData.append(createTime).append("|")
                .append(host).append("|")
                .append(url).append("|")
                .append(duration).append("|")
                .append(dnsTime).append("|")
                .append(connectTime).append("|")
                .append(sendTime).append("|")
                .append(receiveTime).append("|")
                .append(sslTime).append("|")
                .append(totalTime).append("|")
                .append(startTime);
        return timingData.toString();
    }

}

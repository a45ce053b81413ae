/*
 * Base class for the analytics records. It holds the shared device, network and account fields,
 * and it collects each value into two insertion-ordered maps, headers and params, through
 * addHeader and addParam. Both helpers drop null or empty values. buildPayload clears both maps
 * and writes the common header and parameter set. Most subclasses call it first and then append
 * their own values. The copy constructor lets a new record of another type take over the shared
 * fields of an existing one.
 */
package com.zalnera.android.data.dac;

import android.text.TextUtils;

import java.util.LinkedHashMap;

public class DacRecord {

    /**
     * 0 in the base class; each subclass sets its own type in its constructors.
     */
    protected int actionType = 0;
    protected int protocolVersion = 1;
    /**
     * Defaults to "0", so a device id is present even when none is assigned.
     */
    public String deviceId = "0";
    protected String uid;
    /**
     * LinkedHashMap keeps the order of first insertion; putting an existing key again replaces its
     * value but keeps its position.
     */
    protected LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
    protected LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
    protected int netType;
    protected String appVersion;
    protected String ip;
    protected String imei;
    protected String channelCode;
    /**
     * Default "0"; several subclasses add extraInfo only when mode is "1" or "2".
     */
    public String mode = "0";
    /**
     * -1 means no source type, and DacPlayStatRecord skips it in that case.
     */
    public int sourceType = -1;
    public String sourceUrl;
    public String extraInfo;
    public String refId;
    public String accountId;

    public DacRecord() {
    }

    /**
     * Copies the shared fields but not actionType, params or headers: the new record gets fresh,
     * empty maps and keeps the action type of 0 until its subclass sets one.
     */
    public DacRecord(DacRecord dacRecord) {
        this.protocolVersion = dacRecord.getProtocolVersion();
        this.netType = dacRecord.getNetType();
        this.uid = dacRecord.getUid();
        this.appVersion = dacRecord.getAppVersion();
        this.ip = dacRecord.getIp();
        this.imei = dacRecord.getImei();
        this.channelCode = dacRecord.getChannelCode();
        this.sourceUrl = dacRecord.sourceUrl;
        this.mode = dacRecord.mode;
        this.extraInfo = dacRecord.extraInfo;
        this.sourceType = dacRecord.sourceType;
        this.deviceId = dacRecord.deviceId;
        this.accountId = dacRecord.accountId;
        this.refId = dacRecord.refId;
    }

    public String buildPayload() {
        // Clearing first means that building twice does not keep values from the previous build.
        params.clear();
        headers.clear();

        StringBuffer sb = new StringBuffer();

        addHeader("Action", "0", sb);
        addHeader("", actionType + "", sb);
        addHeader("", protocolVersion + "", sb);

        addParam("", netType + "", sb);
        addParam("", deviceId, sb);

        if (!TextUtils.isEmpty(refId)) {
            addParam("", refId, sb);
        }
        addParam("", uid, sb);
        addParam("", appVersion, sb);

        return sb.toString();
    }

    /**
     * Returns the live map rather than a copy, so a later buildPayload call clears what the caller
     * holds.
     */
    public LinkedHashMap<String, String> getParams() {
        return params;
    }

    public LinkedHashMap<String, String> getHeaders() {
        return headers;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public int getNetType() {
        return netType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImei() {
        return imei;
    }

    /**
     * The int is stored as its decimal string; e.g. 12 becomes "12", and 0 becomes "0", which is
     * still non-empty.
     */
    public void setChannelCode(int channelCode) {
        this.channelCode = "" + channelCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getActionType() {
        return actionType;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    /**
     * A null or empty value is ignored, so an earlier value under the same key is kept.
     */
    public void addHeader(String k, String v, StringBuffer sb) {
        if (!TextUtils.isEmpty(v)) {
            headers.put(k, v);
        }
    }

    /**
     * String.valueOf(int) is never empty, so zero and negative numbers are always stored.
     */
    public void addIntParam(String k, int v, StringBuffer sb) {
        addParam(k, String.valueOf(v), sb);
    }

    public void addLongParam(String k, long v, StringBuffer sb) {
        addParam(k, String.valueOf(v), sb);
    }

    /**
     * null and "" are both skipped because TextUtils.isEmpty treats them alike.
     */
    public void addParam(String k, String v, StringBuffer sb) {
        if (!TextUtils.isEmpty(v)) {
            params.put(k, v);
        }
    }

}

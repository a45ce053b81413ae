/*
 * Holds the device, network and app fields shared by every stream report in one lazily created
 * singleton. Most fields start as the placeholder "-1" or -1, so reports always carry a value.
 * init reads the operator id, network type and access type from DeviceInfo2, and chainable setters
 * called from PlayerReport fill in the rest. buildReportParams and toString join selected fields
 * in fixed orders through ParamsBuilder, and getNetworkType re-reads the network whenever a
 * context is available.
 */
package com.selterel.d.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.selterel.b.event.SessionInfo;
import com.selterel.stat.util.ParamsBuilder;
import com.selterel.report.DeviceInfo2;

public class ReportCommonInfo {

    private Context context;
    private String operator;
    private String platform;
    private String osVersion;
    private String udid;
    private int networkType;
    private String ip;
    private String appVersion;
    private String playerVersion;
    //接入方式
    private String accessType;
    private String bandwidth;
    private String sdkVersion;
    private static ReportCommonInfo instance;

    private ReportCommonInfo() {
        operator = "-1";
        platform = "A";
        // Taken from the running OS release string when the singleton is first created.
        osVersion = Build.VERSION.RELEASE;
        udid = "-1";
        networkType = -1;
        ip = "-1";
        appVersion = "-1";
        playerVersion = "-1";
        accessType = "-1";
        bandwidth = "-1";
        sdkVersion = "-1";
    }

    public static ReportCommonInfo getInstance() {
        synchronized (ReportCommonInfo.class) {
            if (instance == null) {
                instance = new ReportCommonInfo();
            }
            return instance;
        }
    }


    public ReportCommonInfo setIp(String ip) {
        this.ip = ip;
        return this;
    }

    /**
     * Stores the context that getNetworkType later uses to refresh the network type.
     */
    public void init(Context context) {
        this.context = context;
        String operator = DeviceInfo2.getSubscriberId(context);
        // A null or empty id is stored as the "-1" placeholder.
        this.operator = TextUtils.isEmpty(operator) ? "-1" : operator;
        networkType = DeviceInfo2.getNetworkType(context);
        String apn = DeviceInfo2.getReportAppKey(context);
        // A null or empty key becomes "-1", which matches neither code below, so accessType keeps
        // its previous value.
        apn = TextUtils.isEmpty(apn) ? "-1" : apn;
        String CMWAP = "100006";
        String CMNET = "100008";
        // Only these two codes change accessType: "100008" gives "2" and "100006" gives "1"; any
        // other value leaves it unchanged.
        if (CMNET.equals(apn)) {
            accessType = "2";
        } else if (CMWAP.equals(apn)) {
            accessType = "1";
        }
    }

    public ReportCommonInfo setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    /**
     * bandwidth has no setter in this class, so it stays at its "-1" default.
     */
    public String getBandwidth() {
        return bandwidth;
    }

    public ReportCommonInfo setPlayerVersion(String playerVersion) {
        this.playerVersion = playerVersion;
        return this;
    }

    public String getIp() {
        return ip;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public ReportCommonInfo setUdid(String udid) {
        this.udid = udid;
        return this;
    }

    public String getPlayerVersion() {
        return playerVersion;
    }

    public ReportCommonInfo setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public String getOperator() {
        return operator;
    }

    public String getPlatform() {
        return platform;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getUdid() {
        return udid;
    }

    public String getAccessType() {
        return accessType;
    }

    /**
     * Re-queries DeviceInfo2 on each call once init has stored a context, and caches the result
     * for calls made without one.
     */
    public int getNetworkType() {
        if (context != null) {
            networkType = DeviceInfo2.getNetworkType(context);
        }
        return networkType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Fields are appended in the annotated order; an empty session id is first replaced by "-1",
     * and the network type is read fresh through getNetworkType.
     */
    public String buildReportParams() {
        String sessionId = SessionInfo.getInstance().getSessionId();
        sessionId = TextUtils.isEmpty(sessionId) ? "-1" : sessionId;
        ParamsBuilder builder = new ParamsBuilder();
        builder.append(platform)// 操作系统类型
                .append(osVersion)// 操作系统版本
                .append(operator)// 用户标识
                .append(sessionId)// 会话标识
                .append(udid)// 设备ID
                .append(getNetworkType())// 当前网络
                .append(ip)// 本机IP信息
                .append(appVersion)// app版本
                .append(playerVersion)// 播放器版本信息
                .append(accessType)// 接入方式
                .append(bandwidth);// 当前设备最大带宽
        return builder.toString();
    }

    @Override
    public String toString() {
        ParamsBuilder builder = new ParamsBuilder();
        // Unlike buildReportParams, this starts with sdkVersion and leaves out operator, session
        // id, udid and access type.
        builder.append(sdkVersion).append(platform).append(osVersion).append(getNetworkType()).append(ip)
                .append(appVersion).append(playerVersion).append(bandwidth);
        return builder.toString();
    }
}

/*
 * Builds one reported event line. appName, pageUrl, pageTitle and referer come from setters. The
 * seventeen event fields from eventType to tail come from a pipe-separated string given to
 * fromString. toString joins all twenty-one values with "|", passing pageUrl and eventTime through
 * StatUtils.encodeBase64.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatUtils;

public final class ReportRecord {

    private String appName; //应用名称

    private String pageUrl; //页面url

    private String pageTitle; //页面title

    private String referer;

    private String eventType; //事件类型

    private String eventTime; //事件发生时间

    private String duration; //事件持续时间

    private String clickCount; //点击次数

    private String scrollDepth; //滚动深度

    private String errorCode; //错误代码

    private String errorMsg; //错误信息

    private String netType; //网络类型

    private String ipAddr; //IP地址

    private String deviceModel; //设备型号

    private String osVersion; //操作系统版本

    private String appVersion; //应用版本

    private String channel; //渠道

    private String userId; //用户id

    private String extra; //附加信息

    private String trace; //埋点迹点

    private String tail;

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPageUrl(String pageUrl) {
        // The URL is normalized by StatUtils.reMakeUrl before it is stored, and toString encodes
        // it once more.
        this.pageUrl = StatUtils.reMakeUrl(pageUrl);
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void fromString(String data) {
        if (data != null) {
            // The limit of -1 keeps trailing empty fields. "x|" splits into two fields rather than
            // one, so a line whose tail is empty still counts 17 fields.
            String[] traceData = data.split("\\|", -1);
            // Any other field count leaves every event field as it was, with no error. For
            // example, "a|b" changes nothing.
            if (traceData.length == 17) {
                this.eventType = traceData[0]; //事件类型
                this.eventTime = traceData[1]; //事件发生时间
                this.duration = traceData[2]; //事件持续时间
                this.clickCount = traceData[3]; //点击次数
                this.scrollDepth = traceData[4]; //滚动深度
                this.errorCode = traceData[5]; //错误代码
                this.errorMsg = traceData[6]; //错误信息
                this.netType = traceData[7]; //网络类型
                this.ipAddr = traceData[8]; //IP地址
                this.deviceModel = traceData[9]; //设备型号
                this.osVersion = traceData[10]; //操作系统版本
                this.appVersion = traceData[11]; //应用版本
                this.channel = traceData[12]; //渠道
                this.userId = traceData[13]; //用户id
                this.extra = traceData[14]; //附加信息
                this.trace = traceData[15]; //埋点迹点
                this.tail = traceData[16];
            }
        }
    }

    @Override
    public String toString() {
        // The output has twenty-one fields: four page values, then the seventeen event fields in
        // the order fromString reads them. Fields never set print as "null".
        StringBuffer traceData = new StringBuffer(100);
        traceData.append(this.appName)
                .append("|").append(StatUtils.encodeBase64(pageUrl))
                .append("|").append(pageTitle)
                .append("|").append(referer)
                .append("|").append(eventType) //事件类型
                .append("|").append(StatUtils.encodeBase64(eventTime)) //事件发生时间
                .append("|").append(duration) //事件持续时间
                .append("|").append(clickCount) //点击次数
                .append("|").append(scrollDepth) //滚动深度
                .append("|").append(errorCode) //错误代码
                .append("|").append(errorMsg) //错误信息
                .append("|").append(netType) //网络类型
                .append("|").append(ipAddr) //IP地址
                .append("|").append(deviceModel) //设备型号
                .append("|").append(osVersion) //操作系统版本
                .append("|").append(appVersion) //应用版本
                .append("|").append(channel) //渠道
                .append("|").append(userId) //用户id
                .append("|").append(extra) //附加信息
                .append("|").append(trace) //埋点迹点
                .append("|").append(tail);

        return traceData.toString();
    }
}

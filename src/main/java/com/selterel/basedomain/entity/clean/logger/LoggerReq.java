/*
 * Builds one error-statistics record and serializes it in toString as 24 values joined by "||".
 * Unset String fields start as "-1" and ints as -1, while num starts at 1 and counts repeats.
 * getKey forms the identity LoggerList stores records under, and addNumber raises the count of an
 * existing record instead of adding a copy. Two of the short constructors fix reson and leave the
 * rest at their defaults for later setters.
 */
package com.selterel.basedomain.entity.clean.logger;

import android.text.TextUtils;

import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.h.KeyValueMapper;
import com.selterel.utils.log.Logger2;

/**
 * 错误统计的请求参数
 */
public class LoggerReq extends BaseReqParameter {
    private String ip = "-1";//字符串格式（如：xxx.xxx.xxx.xxx）
    private String mid = "-1";//客户端设备编码
    private String pluId = "-1";//登录用户统一登录id
    private String pluGuest = "-1";//游客id
    private String osVer = "-1";//android os版本（如：5.1）
    private int netType = -1;//网络类型：0未知，1，2G，3，3G，4，4G，5,wifi
    private String appVer = "-1";//应用代码
    private String mobileVer = "-1";//手机品牌机型信息
    private int errCode = -1;//返回响应码

    private String serverIp = "-1";//服务器ip
    private String userAgent = "-1";
    private String xCId = "-1";

    private String action = "-1";//返回最后的请求配置

    private String referer = "-1";//请求资源的顶层引用

    private String hostName = "-1";//命中域名（解析后的报错;exception报错传error.collect）

    private String cache = "-1";//缓存命中的url

    private String cType = "-1";//文件类型（如：mp4,ts,m3u8）
    private String cLength = "-1";//真实文件大小（单位：byte）

    private int hType = -1;//请求方式 0:head  1:get
    private int reson = -1;//故障错误原因


    private String message = "-1";

    private String url = "-1";
    private long timeStamp = -1;
    private int num = 1;

    private boolean igoneSize;

    /**
     * Assigns the arguments directly, so null or empty strings pass through; toString later shows
     * them as "-1" via getValue.
     */
    public LoggerReq(int errCode, String userAgent, String xCId, String action, String referer, String hostName, String cache, String cType, String cLength, int hType, int reson, String url) {
        this.errCode = errCode;
        this.userAgent = userAgent;
        this.xCId = xCId;
        this.action = action;
        this.referer = referer;
        this.hostName = hostName;
        this.cache = cache;
        this.cType = cType;
        this.cLength = cLength;
        this.hType = hType;
        this.reson = reson;
        this.url = url;
    }

    public LoggerReq(String hostName, String url, int hType) {
        setHostName(hostName);
        setUrl(url);
        sethType(hType);
        setReson(2);
    }

    /**
     * Like the hType constructor, but records a message and sets reson to 5, so the key ends with
     * the message text instead of "-1".
     */
    public LoggerReq(String hostname, String url, String message) {
        setHostName(hostname);
        setUrl(url);
        setMessage(message);
        setReson(5);
    }

    public LoggerReq(boolean igoneSize) {
        this.igoneSize = igoneSize;
    }

    /**
     * Maps null or empty text to "-1" so no String slot of the output line is empty; int fields
     * are printed as they are.
     */
    private String getValue(String s) {
        return TextUtils.isEmpty(s) ? "-1" : s;
    }

    public void addNumber() {
        this.num++;
    }

    /**
     * This overloads Object.equals rather than overriding it, so hash-based collections ignore it.
     * It compares errCode, reson and url but not message, so two records can be equal here yet
     * have different getKey values. this.url must not be null.
     */
    public boolean equals(LoggerReq data) {

        return data != null && this.errCode == data.errCode && this.reson == data.reson && this.url.equals(data.url);
    }

    /**
     * The parts are joined with no separator. For example, errCode 1 with reson 23 and errCode 12
     * with reson 3 both start with "123".
     */
    public String getKey() {

        //errCode + reson + url + message
        StringBuffer buffer = new StringBuffer();
        buffer.append(errCode).append(reson).append(url).append(message);
        return buffer.toString();
    }

    public String getUrl() {
        return url;
    }

    public boolean isIgoneSize() {
        return igoneSize;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setIgoneSize(boolean igoneSize) {
        this.igoneSize = igoneSize;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMobileVer(String mobileVer) {
        this.mobileVer = mobileVer;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setPluGuest(String pluGuest) {
        this.pluGuest = pluGuest;
    }

    public void setPluId(String pluId) {
        this.pluId = pluId;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    //设置失败或错误原因
    public void setReson(int reson) {
        this.reson = reson;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setcLength(String cLength) {
        this.cLength = cLength;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    public void sethType(int hType) {
        this.hType = hType;
    }

    public void setxCId(String xCId) {
        this.xCId = xCId;
    }

    @Override
    public String toString() {

        //先对域名做解析
        String newHostName = KeyValueMapper.getInstance().translate(hostName);
        Logger2.debug("解析后的域名" + newHostName);

        StringBuffer buffer = new StringBuffer();

        // The fixed order is ip, mid, pluId, pluGuest, osVer, netType, appVer, mobileVer, errCode,
        // serverIp, userAgent, xCId, action, referer, mapped host, cache, cType, cLength, hType,
        // reson, message, url, timeStamp, num. Adding or moving a value shifts every later slot.
        buffer.append(getValue(ip)).append("||")
                .append(getValue(mid)).append("||")
                .append(getValue(pluId)).append("||")
                .append(getValue(pluGuest)).append("||")
                .append(getValue(osVer)).append("||")
                .append(netType).append("||")
                .append(getValue(appVer)).append("||")
                .append(getValue(mobileVer)).append("||")
                .append(errCode).append("||")
                .append(getValue(serverIp)).append("||")
                .append(getValue(userAgent)).append("||")
                .append(getValue(xCId)).append("||")
                .append(getValue(action)).append("||")
                .append(getValue(referer)).append("||")
                .append(getValue(newHostName)).append("||")
                .append(getValue(cache)).append("||")
                .append(getValue(cType)).append("||")
                .append(getValue(cLength)).append("||")
                .append(hType).append("||")
                .append(reson).append("||")
                .append(getValue(message)).append("||")
                .append(getValue(url)).append("||")
                .append(timeStamp).append("||")
                .append(num);


        return buffer.toString();

    }
}

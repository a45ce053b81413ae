package com.mivaro.sastatistics.entity;

import java.util.Map;

/**
 * 系统信息：应用、设备、网络、用户和会话
 */
public class SysData {
    /**
     * Plain holder: every field is public and stays null until assigned, and that includes extend.
     */
    public String appName;
    public String appVersion;
    public String operateSystem;
    public String model;
    public String visitorId;
    public String downloadChannel;
    public String downloadIp;
    public String sessionId;
    public String carrier;
    public String screenResolution;
    public String adId;
    public String clientType;
    public String network;
    public String location;
    public String locationProvince;
    public String locationCity;
    public String loginType;
    public String loginUserName;
    public String memberId;
    public String earlyVersion;
    public String utmParameter;
    public String reservedField3;
    public String reservedField5;
    public Map<String, String> extend;
}

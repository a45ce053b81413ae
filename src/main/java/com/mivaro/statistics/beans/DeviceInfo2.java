/*
 * Collects device and app attributes through setters: identifiers, OS version, model, brand,
 * network and IP, app version, channel, MAC, IMEI, resolution, carrier, package name, speed,
 * location and city code. toString flattens them into one pipe-separated line. There are no
 * getters, so the field order in toString is the whole output format. Speed is the only field with
 * a default, and its setter keeps that default for blank input.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

public final class DeviceInfo2 {

    /**
     * 分配给应用程序的唯一标识
     */
    private String appKey;
    /**
     * 设备的唯一标识
     */
    private String deviceId;
    /**
     * 安卓版本号
     */
    private String osVersion;
    /**
     * 设备型号
     */
    private String model;
    /**
     * 设备品牌
     */
    private String brand;
    /**
     * 网络类型
     */
    private String networkType;
    /**
     * 设备IP地址
     */
    private String ipAddress;
    /**
     * APP版本
     */
    private String appVersion;
    /**
     * 渠道信息
     */
    private String channel;
    /**
     * 设备MAC
     */
    private String mac;
    /**
     * 设备IMEI
     */
    private String imei;
    /**
     * 手机分辨率
     */
    private String resolution;
    /**
     * 运营商
     */
    private String carrier;
    /**
     * app包名
     */
    private String packageName;
    /**
     * 速度，默认"0.0"
     */
    private String speed = "0.0";
    /**
     * 位置
     */
    private String location;
    /**
     * 城市 code
     */
    private String cityCode;

    /**
     * Each setter stores its argument as given, with no checks; setSpeed is the only one that
     * normalizes.
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Null and empty input both fall back to "0.0", since TextUtils.isEmpty covers both cases.
     * Speed therefore never prints as null or blank, unlike fields that were never set.
     */
    public void setSpeed(String speed) {
        if(TextUtils.isEmpty(speed) || speed.equals("") || speed == null){
            speed = "0.0";
        }
        this.speed = speed;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public String toString() {
        // 100 is only an initial capacity; the buffer grows for longer output.
        StringBuffer buf = new StringBuffer(100);
        // Seventeen values are joined by "|" in a fixed order from appKey to cityCode, which gives
        // sixteen separators. A field that was never set appears as the text "null", because
        // StringBuffer.append prints a null String that way. Values are not escaped, so a reader
        // that splits on "|" depends on no value containing "|".
        buf.append(this.appKey)
                .append("|").append(this.deviceId)
                .append("|").append(this.osVersion)
                .append("|").append(this.model)
                .append("|").append(this.brand)
                .append("|").append(this.networkType)
                .append("|").append(this.ipAddress)
                .append("|").append(this.appVersion)
                .append("|").append(this.channel)
                .append("|").append(this.mac)
                .append("|").append(this.imei)
                .append("|").append(this.resolution)
                .append("|").append(this.carrier)
                .append("|").append(this.packageName)
                .append("|").append(this.speed)
                .append("|").append(this.location)
                .append("|").append(cityCode);
        return buf.toString();

    }
}

package com.mivaro.statistics.beans;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 系统信息：应用、设备、网络、位置和用户，上报时以 "|" 连接，日志上传时作请求参数
 */
public class SysData {
    private final String appKey;
    private final String versionName;
    private final String operatorsService;
    private final String brand;
    private final String mobileType;
    private final String model;
    private final String deviceID;
    private final String ip;
    private final String province;
    private final String city;
    private final String networkType;
    private final String carrier;
    private final String userId;
    private final String channel;
    private final String sdkVersion;
    private final String cityCode;
    private final String resolution;
    private final String packageName;
    private final String appName;
    private final String processName;
    private final String display;
    private final String rooted;
    private final String sdkInt;
    private final String longitude;
    private final String latitude;
    private final String country;
    private final String street;

    /**
     * Takes twenty-seven positional String parameters in field order. Swapping two still compiles
     * but moves values between fields.
     */
    public SysData(String appKey, String versionName, String operatorsService, String brand, String mobileType, String model, String deviceID, String ip, String province, String city, String networkType, String carrier, String userId, String channel, String sdkVersion, String cityCode, String resolution, String packageName, String appName, String processName, String display, String rooted, String sdkInt, String longitude, String latitude, String country, String street) {
        this.appKey = appKey;
        this.versionName = versionName;
        this.operatorsService = operatorsService;
        this.brand = brand;
        this.mobileType = mobileType;
        this.model = model;
        this.deviceID = deviceID;
        this.ip = ip;
        this.province = province;
        this.city = city;
        this.networkType = networkType;
        this.carrier = carrier;
        this.userId = userId;
        this.channel = channel;
        this.sdkVersion = sdkVersion;
        this.cityCode = cityCode;
        this.resolution = resolution;
        this.packageName = packageName;
        this.appName = appName;
        this.processName = processName;
        this.display = display;
        this.rooted = rooted;
        this.sdkInt = sdkInt;
        this.longitude = longitude;
        this.latitude = latitude;
        this.country = country;
        this.street = street;
    }

    public String getBrand() {
        return brand;
    }

    public String getAppKey() {
        return appKey;
    }

    public Map<String, String> getParams() {
        // LinkedHashMap keeps insertion order, and toString() emits values in that order, so the
        // put order below is the wire order of the report line.
        Map<String, String> params = new LinkedHashMap<String, String>();
        // Nulls become "", so neither the params nor the report line ever hold the text "null".
        params.put("appKey", appKey == null ? "" : appKey);
        params.put("versionName", versionName == null ? "" : versionName);
        params.put("operatorsService", operatorsService == null ? "" : operatorsService);
        params.put("brand", brand == null ? "" : brand);
        params.put("mobileType", mobileType == null ? "" : mobileType);
        params.put("model", model == null ? "" : model);
        params.put("deviceID", deviceID == null ? "" : deviceID);
        params.put("ip", ip == null ? "" : ip);
        params.put("province", province == null ? "" : province);
        params.put("city", city == null ? "" : city);
        params.put("networkType", networkType == null ? "" : networkType);
        params.put("carrier", carrier == null ? "" : carrier);
        params.put("userId", userId == null ? "" : userId);
        params.put("channel", channel == null ? "" : channel);
        params.put("sdkVersion", sdkVersion == null ? "" : sdkVersion);
        params.put("cityCode", cityCode == null ? "" : cityCode);
        params.put("resolution", resolution == null ? "" : resolution);
        params.put("packageName", packageName == null ? "" : packageName);
        params.put("appName", appName == null ? "" : appName);
        params.put("processName", processName == null ? "" : processName);
        params.put("display", display == null ? "" : display);
        params.put("rooted", rooted == null ? "" : rooted);
        params.put("sdkInt", sdkInt == null ? "" : sdkInt);
        params.put("longitude", longitude == null ? "" : longitude);
        params.put("latitude", latitude == null ? "" : latitude);
        params.put("country", country == null ? "" : country);
        params.put("street", street == null ? "" : street);
        return params;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(200);
        // Values are joined without encoding, so a "|" inside any value shifts every later field.
        // 27 values give 26 separators.
        for (String value : getParams().values()) {
            if (sb.length() > 0) sb.append("|");
            sb.append(value);
        }
        return sb.toString();
    }
}

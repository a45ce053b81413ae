/*
 * Holds one app and device description. Build-derived fields (SDK version, device type, OS
 * release, manufacturer, model) are filled by field initializers on every construction. The two
 * nested builders decide which caller values get copied in. UserInfoBuilder supplies only appCode
 * and custNo. DeviceInfoBuilder also supplies app version, push switch, push type and push token.
 * Fields that neither constructor assigns keep their empty or zero defaults unless someone writes
 * the public fields after build().
 */
package com.galvedor.lib.bean;

import android.os.Build;

import com.galvedor.lib.GalveDorManager;
import com.galvedor.lib.constants.YXConstants;

/**
 * 保存用户信息的
 * <p>
 */
public class YXAppInfo {

    public String sdkVersion = GalveDorManager.getVersion();//sdk版本
    public String deviceType = YXConstants.DeviceType.DEVICE_TYPE_ANDROID;//设备类型
    public String systemVersion = android.os.Build.VERSION.RELEASE;//系统版本号,7.0
    public String deviceBrands = Build.MANUFACTURER;//设备品牌,'XIAOMI'
    public String deviceModel = Build.MODEL;//设备型号,'MI 6'
    /**
     * Neither constructor sets systemBrandsVersion, deviceImei, deviceMac or suningToken, so these
     * stay empty strings unless code assigns them after build().
     */
    public String systemBrandsVersion = "";//品牌系统推送版本
    public String deviceImei = "";//设备号
    public String deviceMac = "";//wifi地址
    /**
     * This is the only final field, so each constructor must assign it exactly once. Both builders
     * take it as a required constructor argument for that reason.
     */
    public final String appCode;//系统编码
    public String appVersion = "";//APP版本：1.2
    public String custNo = "";//会员编号
    public String devicePushSwitch = "";//推送开关(0:关闭，1：打开)
    public String suningToken = "";//token
    public int devicePushType = 0;//品牌推送类型
    public String devicePushToken = "";//品牌推送 token

    /**
     * Copies only appCode and custNo. appVersion, devicePushSwitch and devicePushToken stay "" and
     * devicePushType stays 0, so devicePushSwitch here is "" rather than the OPEN value.
     */
    YXAppInfo(UserInfoBuilder builder) {
        this.appCode = builder.appCode;
        this.custNo = builder.custNo;
    }

    YXAppInfo(DeviceInfoBuilder builder) {
        this.appCode = builder.appCode;
        this.appVersion = builder.appVersion;
        this.custNo = builder.custNo;
        this.devicePushSwitch = builder.devicePushSwitch;
        this.devicePushType = builder.devicePushType;
        this.devicePushToken = builder.devicePushToken;
    }

    public static class DeviceInfoBuilder {

        final String appCode;
        String appVersion = "";
        String custNo = "";
        String devicePushSwitch = YXConstants.PushSwitch.OPEN;
        int devicePushType = 0;
        String devicePushToken = "";

        /**
         * Field initializers run first and are then overwritten, so the OPEN default on
         * devicePushSwitch never survives. A null argument is stored as null.
         */
        public DeviceInfoBuilder(String appCode, int devicePushType, String devicePushToken, String devicePushSwitch) {
            this.appCode = appCode;
            this.devicePushType = devicePushType;
            this.devicePushToken = devicePushToken;
            this.devicePushSwitch = devicePushSwitch;
        }

        /**
         * Returns this for chaining; calling it twice keeps the last value.
         */
        public DeviceInfoBuilder appVersion(String val) {
            appVersion = val;
            return this;
        }

        public DeviceInfoBuilder custNo(String val) {
            custNo = val;
            return this;
        }

        /**
         * Each call creates a new YXAppInfo from the current builder values, so one builder can
         * produce several instances.
         */
        public YXAppInfo build() {
            return new YXAppInfo(this);
        }
    }

    public static class UserInfoBuilder {

        final String appCode;
        String custNo = "";

        public UserInfoBuilder(String appCode, String custNo) {
            this.appCode = appCode;
            this.custNo = custNo;
        }

        public YXAppInfo build() {
            return new YXAppInfo(this);
        }
    }

    @Override
    public String toString() {
        // Prints one field per line as name='value'. The int devicePushType is quoted too, for
        // example devicePushType='0'.
        return "YXAppInfo{" +
                "\nsdkVersion='" + sdkVersion + '\'' +
                "\ndeviceType='" + deviceType + '\'' +
                "\nsystemBrandsVersion='" + systemBrandsVersion + '\'' +
                "\nsystemVersion='" + systemVersion + '\'' +
                "\ndeviceBrands='" + deviceBrands + '\'' +
                "\ndeviceModel='" + deviceModel + '\'' +
                "\ndeviceImei='" + deviceImei + '\'' +
                "\ndeviceMac='" + deviceMac + '\'' +
                "\nappCode='" + appCode + '\'' +
                "\nappVersion='" + appVersion + '\'' +
                "\ncustNo='" + custNo + '\'' +
                "\ndevicePushSwitch='" + devicePushSwitch + '\'' +
                "\nsuningToken='" + suningToken + '\'' +
                "\ndevicePushType='" + devicePushType + '\'' +
                "\ndevicePushToken='" + devicePushToken + '\'' +
                "\n}";
    }

}

/*
 * Response model for the system config query, where data holds the server time and a ConfigMap of
 * switch values.
 */
package com.mivaro.info.data;

import com.android.volley.request.BaseResult;
import com.google.gson.annotations.SerializedName;

public class QrySysConfigResult extends BaseResult {
    public SysResult data;

    public static class SysResult {
        public String sysTime;
        public ConfigMap configMap;
    }

    public static class ConfigMap {
        @SerializedName(value = "liveSecuritySwitch")
        public String SecuritySwitch;
        @SerializedName(value = "slspLiveSwitch")
        public String liveValue;
        @SerializedName(value = "logSwitch")
        public String playFileJsonValue;
        @SerializedName(value = "zoneEntrySwitch")
        public String vipValue;
    }
}

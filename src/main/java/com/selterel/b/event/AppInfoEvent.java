package com.selterel.b.event;

import com.selterel.b.base.BaseEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已安装应用信息
 */
public class AppInfoEvent extends BaseEvent {
    public String appName;
    public String pkgName;
    public String versionName;
    public long firstInstallTime;
    public long lastUpdateTime;

    @Override
    public JSONObject toJson() throws JSONException {
        // A null value leaves its key out of the record. The times are put as the caller filled
        // them in.
        return new JSONObject().put("t", "appinfo").put("an", appName).put("pn", pkgName)
                .put("vn", versionName).put("fit", firstInstallTime).put("lut", lastUpdateTime);
    }
}

/*
 * Parses one feature-switch entry from JSON into module status, description, URL, data and key.
 * The constructor parses and swallows JSONException, so a malformed entry yields a bean with
 * whatever fields were set before the failure. Only status and key are exposed through SwitchInfo,
 * and the other fields appear only in toString.
 */
package com.mivaro.epa_plugin.assets.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchBean implements SwitchInfo {
    /**
     * 模块状态
     */
    private String moduleStatus;
    /**
     * 模块描述
     */
    private String moduleDesc;
    /**
     * 模块URL
     */
    private String moduleUrl;
    /**
     * 模块数据
     */
    private String moduleData;
    /**
     * 模块标识
     */
    private String moduleKey;

    /**
     * A null jsonObject leaves every field null.
     */
    public SwitchBean(JSONObject jsonObject) {
        try {
            parseFields(jsonObject);
        } catch (JSONException ignored) {
        }
    }

    private void parseFields(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            // optString yields an empty string for a missing key, so these four fields are never
            // null once jsonObject is non-null.
            moduleStatus = jsonObject.optString("moduleStatus");
            moduleDesc = jsonObject.optString("moduleDesc");
            moduleUrl = jsonObject.optString("moduleUrl");
            moduleData = jsonObject.optString("moduleData");

            // short keys override the long-form fields
            if (jsonObject.has("k")) {
                // k is the only source of moduleKey. Without it the key stays null, and SwitchData
                // leaves the entry out of its map.
                moduleKey = jsonObject.getString("k");
            }
            if (jsonObject.has("d")) {
                moduleDesc = jsonObject.getString("d");
            }
            if (jsonObject.has("s")) {
                moduleStatus = jsonObject.getString("s");
            }
        }
    }

    /**
     * 模块状态
     */
    @Override
    public String getModuleStatus() {
        return moduleStatus;
    }

    /**
     * 模块标识
     */
    @Override
    public String getModuleKey() {
        return moduleKey;
    }

    @Override
    public String toString() {
        return "SwitchBean{" +
                "moduleStatus='" + moduleStatus + '\'' +
                ", moduleDesc='" + moduleDesc + '\'' +
                ", moduleURL='" + moduleUrl + '\'' +
                ", moduleData='" + moduleData + '\'' +
                ", moduleKey='" + moduleKey + '\'' +
                '}';
    }
}

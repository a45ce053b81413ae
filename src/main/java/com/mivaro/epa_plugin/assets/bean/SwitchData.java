/*
 * Parses the switch response into its response code and message, then turns the
 * responseData.switch array into a map from module key to SwitchInfo. getSwitchMap is the read
 * path and never returns null.
 */
package com.mivaro.epa_plugin.assets.bean;

import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwitchData {
    public String responseMsg;
    public String responseCode;
    private JSONObject responseData;
    private Map<String, SwitchInfo> switchMap;

    public SwitchData(JSONObject jsonObject) {
        try {
            parseFields(jsonObject);
        } catch (JSONException e) {
            // A JSONException is logged, and the fields set before it keep their values.
            LogUtils.logException(e);
        }
    }

    private void parseFields(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            responseCode = jsonObject.optString("responseCode");
            responseMsg = jsonObject.optString("responseMsg");
            responseData = GetJsonAttributeUtil.getJSONObject(jsonObject, "responseData");
            JSONArray array = GetJsonAttributeUtil.getJSONArray(responseData, "switch");
            // switchMap is created only when the array exists and otherwise stays null.
            if (array != null) {
                int arrayLength = array.length();
                switchMap = new HashMap<>();
                for (int i = 0; i < arrayLength; i++) {
                    // optJSONObject returns null for an element that is not an object. SwitchBean
                    // then has no key, and the entry is dropped below.
                    JSONObject object = array.optJSONObject(i);
                    SwitchInfo switchInfo = new SwitchBean(object);
                    // Entries without a key are skipped, and with duplicate keys the later entry
                    // replaces the earlier one.
                    if (!TextUtils.isEmpty(switchInfo.getModuleKey())) {
                        switchMap.put(switchInfo.getModuleKey(), switchInfo);
                    }
                }
            }
        }
    }

    /**
     * Returns a new empty map when no array was parsed, so changes made to that map are not kept.
     */
    public Map<String, SwitchInfo> getSwitchMap() {
        if (switchMap == null) {
            return new HashMap<>();
        }
        return switchMap;
    }
}

/*
 * Reads only the common responseCode and responseMsg from a reply. A missing key gives "", a null
 * object leaves both fields null, and JSON errors are logged rather than thrown.
 */
package com.mivaro.mobile.epa.exchangerandomnum.model;

import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口通用返回码和返回信息
 */
public class ResultInfo {
    public String responseCode;
    public String responseMsg;

    public ResultInfo(JSONObject jsonObject){
        try {
            parse(jsonObject);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
    }

    private void parse(JSONObject jsonObject) throws JSONException {
        if(jsonObject != null){
            responseCode = jsonObject.optString("responseCode");
            responseMsg = jsonObject.optString("responseMsg");
        }
    }
}

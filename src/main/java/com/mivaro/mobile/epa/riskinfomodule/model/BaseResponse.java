/*
 * Parses the common responseCode and responseMsg fields from a server JSON reply; with a null
 * JSONObject both stay null. AppInfoUploader compares the code with "0000".
 */
package com.mivaro.mobile.epa.riskinfomodule.model;

import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;

import org.json.JSONObject;

/**
 * 返回报文解析基类
 *
 */
public class BaseResponse {

    /** 响应码 */
    protected String responseCode;
    /** 响应信息 */
    protected String responseMsg;

    public BaseResponse(JSONObject jsonObject) {
        parseResponse(jsonObject);
    }

    private void parseResponse(JSONObject jsonObject) {
        if (jsonObject != null) {
            responseCode = GetJsonAttributeUtil.getString(jsonObject, "responseCode");
            responseMsg = GetJsonAttributeUtil.getString(jsonObject, "responseMsg");
        }
    }

    public String getResponseCode() {
        return responseCode;
    }
}

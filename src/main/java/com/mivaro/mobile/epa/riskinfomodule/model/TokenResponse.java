/*
 * Parses a token reply: responseCode, serialNumber (used as the token by RiskTokenManager) and
 * activetime, the token lifetime, which defaults to 120.
 */
package com.mivaro.mobile.epa.riskinfomodule.model;

import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import org.json.JSONObject;

public class TokenResponse {

    /**
     * 响应码
     */
    private String responseCode;
    /**
     * 响应信息
     */
    private String responseMsg;
    /**
     * serialNumber
     */
    private String serialNumber;
    /**
     * activeTime
     */
    private int activeTime = 120;

    public TokenResponse(JSONObject jsonObject) {
        parseResponse(jsonObject);
    }

    private void parseResponse(JSONObject jsonObject) {
        if (jsonObject != null) {
            responseCode = GetJsonAttributeUtil.getString(jsonObject, "responseCode");
            responseMsg = GetJsonAttributeUtil.getString(jsonObject, "responseMsg");
            serialNumber = GetJsonAttributeUtil.getString(jsonObject, "serialNumber");
            // The JSON key is the lowercase "activetime", unlike the field name.
            String activeTimeStr = GetJsonAttributeUtil.getString(jsonObject, "activetime");
            if (!TextUtils.isEmpty(activeTimeStr)) {
                try {
                    // Integer.valueOf accepts only a plain decimal integer; anything else, such as
                    // "12.5" or "abc", throws, is logged, and leaves the default of 120.
                    activeTime = Integer.valueOf(activeTimeStr);
                } catch (NumberFormatException e) {
                    LogUtils.logException(e);
                }
            }
            // The lifetime is always positive after parsing. Example: "-5" parses to -5 and is
            // then replaced by 120, and "0" likewise becomes 120.
            if (activeTime <= 0) {
                activeTime = 120;
            }
        }
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getActiveTime() {
        return activeTime;
    }
}

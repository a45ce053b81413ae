/*
 * Holds a card's authentication state read from a JSON object, as used by the bank balance query
 * flow.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡对应的认证状态
 */
public class CardAuthStatus {
    private boolean needCheckPhone;
    private String verifieId;
    /**
     * SnbcQueryPresenter treats "0" as needing a redirect and "2" as success; other values, or
     * null when the key is absent, lead to the phone-check branches.
     */
    private String realAuthStatus;
    private String hidePhone;
    private String queryUrl;

    /**
     * 解析json
     */
    public void parseFromJson(JSONObject data) throws JSONException {

        // Only keys present in data overwrite fields, so absent keys keep earlier values (false or
        // null on a new instance), and null data changes nothing; the opt getters used here do not
        // throw.
        if (data != null) {
            if (data.has("isNeedCheckPhone")) {
                needCheckPhone = data.optBoolean("isNeedCheckPhone");
            }
            if (data.has("hidePhone")) {
                hidePhone = data.optString("hidePhone");
            }
            if (data.has("queryUrl")) {
                queryUrl = data.optString("queryUrl");
            }
            if (data.has("realAuthStatus")) {
                realAuthStatus = data.optString("realAuthStatus");
            }
            if (data.has("verifieId")) {
                verifieId = data.optString("verifieId");
            }
        }
    }

    public boolean isNeedCheckPhone() {
        return needCheckPhone;
    }

    public String getRealAuthStatus() {
        return realAuthStatus;
    }

    public String getHidePhone() {
        return hidePhone;
    }

    public String getQueryUrl() {
        return queryUrl;
    }

    public String getVerifieId() {
        return verifieId;
    }
}

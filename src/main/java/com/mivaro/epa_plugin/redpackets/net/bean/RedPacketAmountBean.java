/*
 * Reads the available red packet amount from the hbAmount key as text, which is empty when the key
 * is absent; no number is parsed here.
 */
package com.mivaro.epa_plugin.redpackets.net.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.mivaro.epa_plugin.network.bean.ResponseBean;

/**
 * Function: 查询红包额度出参
 */

public class RedPacketAmountBean extends ResponseBean {
    public String hbAmount; // 可用红包额度

    public RedPacketAmountBean(JSONObject itemJsObject) {
        super(itemJsObject);
    }

    @Override
    public void setProperties(JSONObject jsobject) throws JSONException {
        super.setProperties(jsobject);
        if (jsobject != null) {
            hbAmount = jsobject.optString("hbAmount");
        }
    }
}

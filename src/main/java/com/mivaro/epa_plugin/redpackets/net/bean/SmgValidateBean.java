/*
 * Stores the red packet validation ID from the redPacketSmgYgValidateId key in validateId, which
 * is empty when the key is absent.
 */
package com.mivaro.epa_plugin.redpackets.net.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.mivaro.epa_plugin.network.bean.ResponseBean;

/**
 * Function: 红包验证ID出参
 */

public class SmgValidateBean extends ResponseBean {
    public String validateId;

    public SmgValidateBean(JSONObject itemJsObject) {
        super(itemJsObject);
    }

    @Override
    public void setProperties(JSONObject jsobject) throws JSONException {
        super.setProperties(jsobject);
        if (jsobject != null) {
            validateId = jsobject.optString("redPacketSmgYgValidateId");
        }
    }
}

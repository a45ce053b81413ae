/*
 * Base class for response objects built from JSON. The JSONObject constructor hands the object to
 * the subclass's setProperties, and a JSONException thrown there is logged rather than rethrown,
 * which can leave fields only partly set.
 */
package com.mivaro.epa_plugin.eticket;

import com.mivaro.epa_plugin.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponse {

    public boolean isSuccess = true;

    public String mCode;

    public String mErrorMsg;

    public BaseResponse() {
    }

    public BaseResponse(JSONObject jsonObject) {
        try {
            setProperties(jsonObject);
        } catch (JSONException e) {
            Logger2.logErrorWithClass(BaseResponse.class, e);
        }
    }

    protected abstract void setProperties(JSONObject json) throws JSONException;


    protected String getJsonString(JSONObject jsonObject, String key) throws JSONException {
        // A missing key yields an empty string instead of throwing.
        return jsonObject.has(key) ? jsonObject.getString(key) : "";
    }


}

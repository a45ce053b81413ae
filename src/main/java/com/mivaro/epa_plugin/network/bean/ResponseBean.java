/*
 * Wraps a JSON reply and pulls out a response code, message and success flag, each accepted under
 * several key spellings. The JSON constructor lets NetworkBean take the object, reads back its
 * result field and fills the fields through setProperties. A JSONException there is logged and
 * swallowed, leaving the fields not yet set as null.
 */
package com.mivaro.epa_plugin.network.bean;

import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结果对象基类
 */
public class ResponseBean extends NetworkBean {
	private String responseCode;
	private String responseMsg;
	private JSONObject jsonObject;
	private String isSuccess;
	private Object data;
	/**
	 * Leaves every field null, jsonObject included.
	 */
	public ResponseBean(){
	}
	public ResponseBean(JSONObject json) {
		super(json);
		// Falling back to an empty object keeps setProperties and getJSONObjectData from seeing
		// null.
		if (result == null)
			jsonObject = new JSONObject();
		else
			jsonObject = result;

		try {
			setProperties(jsonObject);
		} catch (Exception e) {
			Logger2.logDebugWithTag("BasicBean", e.toString());
		}
	}

	public Object getData() {
		return data;
	}

	public String getIsSuccess() {
		return isSuccess;
	}

	public JSONObject getJSONObjectData(){
		return jsonObject;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public String getResponseMsg() {
		return responseMsg;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	/**
	 * Key order decides which one is used: responseCode beats errorCode, which beats ResponseCode,
	 * and responseMsg beats errorMsg.
	 */
	public void setProperties(JSONObject json) throws JSONException{
		if (json.has("responseCode"))
			responseCode = json.getString("responseCode");
		else if (json.has("errorCode")){
			responseCode = jsonObject.getString("errorCode");
		} else if (json.has("ResponseCode")) {
			responseCode = jsonObject.getString("ResponseCode");
		}

		if (json.has("responseMsg"))
			responseMsg = json.getString("responseMsg");
		else if (json.has("errorMsg")) {
			responseMsg = json.getString("errorMsg");
		}

		// All three checks run, so later keys overwrite earlier ones:
		// {"isSuccess":"T","success":false} ends as "F".
		if (jsonObject.has("isSuccess"))
			isSuccess = jsonObject.getString("isSuccess");
		if (jsonObject.has("is_success")) {
			isSuccess = jsonObject.getString("is_success");
		}
		if (jsonObject.has("success")) {
			if (jsonObject.getBoolean("success")) {
				isSuccess = "T";
			}else{
				isSuccess = "F";
			}
		}
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public void setResponseMsg(String responseMsg) {
		this.responseMsg = responseMsg;
	}

}

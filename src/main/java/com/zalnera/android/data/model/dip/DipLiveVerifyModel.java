/*
 * Parses a live playback verification response into public fields, and hasBought reads the
 * purchase state from auth.
 */
package com.zalnera.android.data.model.dip;

import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

public class DipLiveVerifyModel extends BaseDipModel{

	public int auth;
	public long liveStartTime;
	public long liveEndTime;
	public long serverTime;

	/**
	 * Null or empty text, or text that is not a JSON object, gives null. A missing "auth" becomes
	 * 2, so hasBought is false unless the response sends 1.
	 */
	public static DipLiveVerifyModel parse(String json){
		DipLiveVerifyModel model = null;
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jobject = new JSONObject(json);
				model = new DipLiveVerifyModel();
				model.auth = jobject.optInt("auth", 2);
				model.liveStartTime = jobject.optLong("liveStartTime");
				model.liveEndTime = jobject.optLong("liveEndTime");
				model.serverTime = jobject.optLong("serverTime");
			} catch (Exception e) {
				LogUtils.error(e.toString());
			}
		}

		return model;
	}

	public boolean hasBought(){
		return auth == 1 ;
	}
}

/*
 * Turns handler messages into calls on NetManager's shared request observer, always reporting
 * status 0.
 */
package com.ixraren.thridapp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixraren.thridapp.tools.SNTool;

import org.json.JSONException;
import org.json.JSONObject;

final class ResponseHandler2 extends Handler {
	@Override
	public final void handleMessage(final Message msg) {
		// Message codes other than 0 and 7 fall through the switch without notifying the observer.
		switch (msg.what) {
		case 0:
			// For code 0 the message object is a guid string, which is turned into an image URL
			// using the app context.
			String guid = (String) msg.obj;
			String GetAuthCodeImgUrl = SNTool.constructGetAuthCodeImgUrl(NetManager.appContext, guid);
			Log.i("test", ">>>d<<<GetAuthCodeImgUrl: " + GetAuthCodeImgUrl);
			try {
				final JSONObject result = new JSONObject();
				result.put("guid", guid);
				result.put("url", GetAuthCodeImgUrl);
				NetManager.requestObserver.dealWithRequestResult(result, 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 7:
			// For code 7 the message already holds a finished JSONObject, passed on as is.
			NetManager.requestObserver.dealWithRequestResult((JSONObject) msg.obj, 0);
			break;
		}
	}
}

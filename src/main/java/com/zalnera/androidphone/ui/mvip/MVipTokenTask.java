/*
 * An AuthBaseTask that asks a passport endpoint for a VIP grant login. The constructor fills the
 * inherited params with device identifiers, the release channel and a combined uuid/channel value.
 * loginWithPassword sends them as a GET to API_URL, decrypts the response data, parses the JSON
 * into a User and reports success only when a non-empty token comes back. Each failure path leaves
 * a user-facing text in errorMessage, and setErrorMessage chooses it from the server error code.
 */
package com.zalnera.androidphone.ui.mvip;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.User;
import com.zalnera.android.util.ThreeDESUtil;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ui.login.AuthBaseTask;

import java.net.URLDecoder;

import org.json.JSONObject;

public class MVipTokenTask extends AuthBaseTask {
	
	@Override
	protected int getLoginType() {
		return 17;
	}

	public MVipTokenTask(Context context, AuthListener listener) {
		super(context, listener);

		// params comes from AuthBaseTask and is complete before loginWithPassword reads it.
		params.putString("imei", DataCommon.getDeviceId(context));
		params.putString("androidId",DeviceInfo.getAndroidID(context));
		params.putString("mac", NetworkUtils.getMacAddress(context));
		params.putString("channelNum", DataService.getReleaseChannel());
		params.putString("model", Build.MODEL);

		// Builds "<uuid>,<release channel>", for example uuid "abc" and channel "100" give
		// "abc,100".
		StringBuffer parametersToBipValue = new StringBuffer();
		String uuid = UUIDDatabaseHelper.getInstance(context).getUUID();
		parametersToBipValue.append(uuid);
		parametersToBipValue.append(",");
		
		parametersToBipValue.append(DataService.getReleaseChannel());
		
		params.putString("parametersToBipValue", parametersToBipValue.toString());
	}

	@Override
	public boolean loginWithPassword() {
		LogUtils.error("XYZ_Login   " + "request mvip token");
		BaseLocalModel model = HttpUtils.httpGets(API_URL, params);
		if (model != null && !TextUtils.isEmpty(model.getData())) {
			// If decoding throws, decryptToken returns the raw data, which parseUser will usually
			// reject as invalid JSON and turn into a null user.
			String result = decryptToken(model.getData());
			LogUtils.debug("mvip_ex_login_result:" + result);
			if (!TextUtils.isEmpty(result)) {
				user = parseUser(contextRef.get(), result);
				if (user == null) {
					errorMessage = "领取mvip出错";
					return false;
				}
				// A parsed reply with no token is a server-side refusal; its errorCode selects the
				// message.
				if (TextUtils.isEmpty(user.token)) {
					setErrorMessage(user.errorCode);
					return false;
				} else {
					return true;
				}

			} else {
				errorMessage = "领取mvip出错";
			}
		} else {
			errorMessage = "领取mvip出错";
		}
		return false;
	}
	
	private static User parseUser(Context context, String obj) {
		User user = new User();
		try {
			JSONObject json = new JSONObject(obj);
			user.errorCode = json.getInt("errorCode");
			user.errorMsg = json.getString("message");
			// The result object is read only when errorCode is 0. The login-type flags are written
			// while parsing, before the token is checked. With errorCode 0 and no "result", token
			// stays null and the default message is used.
			if (user.errorCode == 0 && json.has("result")) {
				JSONObject jsonObject = json.getJSONObject("result");
				AccountPreferences.setThirdPartLogin(context, false);
				AccountPreferences.setImeiLogin(context, true);
				user.token = jsonObject.getString("token");
				user.isUpFlag = jsonObject.optInt("isUpFlag", 0);
				user.phoneBindingAvailable = jsonObject
						.optBoolean("phoneBindingAvailable");
				user.ip = jsonObject.optString("ip");
				JSONObject userProfile = jsonObject
						.optJSONObject("userprofile");
				if(userProfile != null){
					// A missing username gives optString's "", which decodes to "".
					user.name = URLDecoder.decode(userProfile.optString("username"));
				}
			}
		} catch (Exception e) {
			// A missing "errorCode" or "message", or any malformed JSON, returns null so the
			// caller reports the generic error.
			LogUtils.error("mvip parse data error" + e, e);
			user = null;
		}
		return user;
	}
	
	private static String decryptToken(String token) {
		String newtoken = token;
		try {
			newtoken = ThreeDESUtil.Decode(token, 1);
		} catch (Exception e) {
			LogUtils.error(e.toString(),e);
		}
		return newtoken;
	}

	private static final String API_URL = "https://api.passport.example/v3/registerLogin/mvip_registerAndLogin.do";

	private void setErrorMessage(int errorCode) {
		// Any code not listed, 0 included, gets the generic message.
		switch (errorCode) {
		case 1:
		case 2:
			errorMessage = "请稍后再试";
			break;
		case 4:
		case 5:
		case 12:
			errorMessage = "操作频繁，请稍后再试";
			break;
		case 13:
			errorMessage = "不能重复领取MVIP";
			break;
		case 26:
			errorMessage = "该机型不在领取MVIP范围内";
			break;
		default:
			errorMessage = "领取MVIP出错";
			break;
		}
	}

}

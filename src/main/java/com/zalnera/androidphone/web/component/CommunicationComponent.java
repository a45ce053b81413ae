/*
 * Lets a web page open the system SMS composer with a prefilled recipient and body. It claims no
 * URLs: its pattern is empty and handleUrl returns false.
 */
package com.zalnera.androidphone.web.component;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.util.PhoneUtil;
import com.zalnera.androidphone.web.InjectedMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebNativeContext;

import org.json.JSONObject;

public class CommunicationComponent extends BaseWebComponent {
	
	private static final String URL_PATTERN = "";

	@Override
	public String getUrlPattern() {
		return URL_PATTERN;
	}

	@Override
	public boolean handleUrl(WebNativeContext nativeContext, String url, WebCallback listener) {
		return false;
	}
	
	/**
	 * 向指定号码发短信
	 */
	@InjectedMethod(jsName = "sendSMS")
	public void sendSMS(String paramJson, WebNativeContext nativeContext, WebCallback listener) {
		try {
			JSONObject jsonObject = new JSONObject(paramJson);
			// optString yields an empty string for missing keys, so both values are non-null here.
			String to = jsonObject.optString("to") == null ? "" : jsonObject.optString("to");
			String content = jsonObject.optString("content") == null ? "" : jsonObject.optString("content");

			// An empty recipient is allowed and opens the composer with none, as plain "smsto:". A
			// non-empty one must pass PhoneUtil.isPhoneNum. Bodies of 70 characters or more are
			// refused, so 69 is the longest accepted.
			if (!TextUtils.isEmpty(to) && !PhoneUtil.isPhoneNum(to)) {
				listener.onError(100, "手机号不合法");
			} else if (content.length() >= 70) {
				listener.onError(100, "短信长度过长");
			} else {//打开短信界面
				Uri targetDataUri = Uri.parse("smsto:" + to);
				Intent targetIntent = new Intent(Intent.ACTION_SENDTO, targetDataUri);
				targetIntent.putExtra("sms_body", content);
				// Success only means the composer was launched, not that a message was sent; a
				// missing SMS app or bad JSON surfaces as error 100.
				nativeContext.context.startActivity(targetIntent);
				listener.onSuccess("{}");
			}
		} catch (Exception e) {
			listener.onError(100, e.getMessage());
		}
	}
	
}

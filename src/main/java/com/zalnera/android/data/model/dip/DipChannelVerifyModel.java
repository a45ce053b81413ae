/*
 * Parses a purchase-check response into three values: whether the user bought the channel, whether
 * that purchase expired, and until when it is valid. hasBoughtAndValid combines the first two.
 */
package com.zalnera.android.data.model.dip;

import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

/**
 * 查询该用户是有有购买权限。针对直播单频道付费。
 */
public class DipChannelVerifyModel extends BaseDipModel {
	private boolean userBuyed; // 用户是否已购买；针对直播单频道付费。
	private long userBuyedValidTime; // 已购买的有效时间点；针对直播单频道付费。
	private boolean buyedExpired; // 过期是否已购买；针对直播单频道付费。

	public boolean hasBought() {
		return userBuyed;
	}

	public boolean hasBoughtAndValid() {
		// True only when userBuyed is true and buyedExpired is false. & on booleans evaluates both
		// sides and gives the same result as && here.
		return userBuyed & !buyedExpired;
	}

	public static DipChannelVerifyModel parse(String resultStr) {
		DipChannelVerifyModel model = null;
		// Null or empty input returns null, and malformed JSON is logged and also returns null.
		if (!TextUtils.isEmpty(resultStr)) {
			try {
				JSONObject json = new JSONObject(resultStr);
				model = new DipChannelVerifyModel();
				// A missing buyedExpired counts as expired, so a response without it never passes
				// hasBoughtAndValid.
				model.buyedExpired = json.optBoolean("buyedExpired", true);
				model.userBuyed = json.optBoolean("userBuyed", false);
				model.userBuyedValidTime = json.optLong("userBuyedValidTime");
			} catch (Exception e) {
				LogUtils.error(e.toString());
			}
		}
		return model;
	}
}

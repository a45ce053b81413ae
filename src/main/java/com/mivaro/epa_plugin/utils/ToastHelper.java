/*
 * Shows toasts through ToastUtil, skipping empty text. showAppToast uses the application context.
 */
package com.mivaro.epa_plugin.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.epa_plugin.AppContext;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;

/**
 * TOAST统一管理
 * 
 */
public class ToastHelper {
	/**
	 * The text length is passed as the duration, so a 12-character message gets 12.
	 */
	public static void showToast(Context mContext, String str) {
		if(!TextUtils.isEmpty(str))
			showToastWithDuration(mContext, str, str.length());
	}

	public static void showToastWithDuration(Context mContext, String str, int duration) {
		ToastUtil.showMessage(mContext, str, duration);
	}
	
	public static void showAppToast(String str){
		showToast(AppContext.getContext(), str);
	}

}

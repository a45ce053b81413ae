/*
 * Reads device facts from android.os.Build and, when the active connection is mobile, maps the APN
 * name from the network's extra info to a fixed proxy host string.
 */
package com.renbenix.sdk.payhelper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 设备工具类
 */
public class DeviceUtils {
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static int getSdkVersion() {
		int ret = 0;
		
		ret = Build.VERSION.SDK_INT;
		
		return ret;
	}
	
	/**
	 * 获取Android的APN代理的主机IP，如10.0.0.172
	 * 
	 * @param context
	 *            当前上下文
	 * @return Android的APN代理的主机IP，如果为null则表示没有代理
	 */
	public static String getApnProxyHost(Context context) {
		String ret = null;

		if ((context != null)) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo info = cm.getActiveNetworkInfo();
				// A host is returned only when there is an active network, its type name is mobile
				// in any case, and its extra info is non-null; Wi-Fi or no network gives null.
				if ((info != null)
						&& "mobile".equalsIgnoreCase(info.getTypeName())
						&& info.getExtraInfo() != null){
					String apn = info.getExtraInfo();
					RenbenixLog.debugWithTag("apn", apn);
					// APN names are compared ignoring case, so CMWAP matches too; any APN not
					// listed here leaves ret null.
					if ("cmwap".equalsIgnoreCase(apn)) {
						ret = "10.0.0.172";
					} else if ("3gwap".equalsIgnoreCase(apn)) {
						ret = "10.0.0.172";
					} else if ("uniwap".equalsIgnoreCase(apn)) {
						ret = "10.0.0.172";
					} else if ("ctwap".equalsIgnoreCase(apn)) {
						ret = "10.0.0.200";
					}
				}
			}
		}
		return ret;
	}

}

package com.zalnera.sdk.carrieroperator.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zalnera.sdk.carrieroperator.CarrierLog;

/**
 * App Info Helper
 *
 */
public class AppInfo2 {

	/**
	 * These fallbacks are returned whenever the context is null, the package lookup throws, or the
	 * reported field is empty.
	 */
	private static final String DEFAULT_PACKAGE_NAME = "com.zalnera.sdk.carrieroperator";
	private static final String DEFAULT_VERSION_NAME = "1.5.5";
	private static final int DEFAULT_VERSION_CODE = 155;

	/**
	 * Gets the package name.
	 * 
	 * @param context the context
	 * @return the package name
	 */
	public static String getPackageName(Context context) {
		if (context == null) {
			return DEFAULT_PACKAGE_NAME;
		} 
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			// An empty package name reported by the package manager is replaced with the default,
			// so the result is never empty.
			return (TextUtils.isEmpty(packageInfo.packageName) ? DEFAULT_PACKAGE_NAME : packageInfo.packageName);
		} catch (Exception e) {
			CarrierLog.logException("getPackageName error: " + e, e);
		}	
		return DEFAULT_PACKAGE_NAME;
	}
	
	
	/**
	 * Gets the version name.
	 * 
	 * @param context the context
	 * @return the version name
	 */
	public static String getVersionName(Context context) {
		if (context == null) {
			return DEFAULT_VERSION_NAME;
		}
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			return (TextUtils.isEmpty(packageInfo.versionName) ? DEFAULT_VERSION_NAME : packageInfo.versionName);
		} catch (Exception e) {
			CarrierLog.logException("getVersionName error: ", e);
		}
		return DEFAULT_VERSION_NAME;
	}

	/**
	 * Gets the version code.
	 * 
	 * @param context the context
	 * @return the version code
	 */
	public static int getVersionCode(Context context) {
		if (context != null) {
			try {
				PackageManager packageManager = context.getPackageManager();
				PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
				// A version code of zero or below is treated as missing and falls through to
				// DEFAULT_VERSION_CODE.
				if(packageInfo.versionCode > 0){
					return packageInfo.versionCode;
				}
			} catch (Exception e) {
				CarrierLog.logException("getVersionCode error: ", e);
			}
		}
		return DEFAULT_VERSION_CODE;
	}


	/**
	 * The app's release channel, from the "CHANNEL" meta-data of the application; "" when unset.
	 */
	public static String getChannelId(Context context) {
		try {
			android.os.Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					android.content.pm.PackageManager.GET_META_DATA).metaData;
			Object channel = meta == null ? null : meta.get("CHANNEL");
			return channel == null ? "" : String.valueOf(channel);
		} catch (Exception e) {
			return "";
		}
	}
}

/*
 * Caches the package name from CommonUtil.getPackageName in a static field and fetches it again
 * only while the cached value is null or empty.
 */
package com.jalsavan.analytics.dao;

import android.content.Context;

import com.jalsavan.analytics.common.CommonUtil;

public class HMTParamsInfo {
	private static String packName = null;
	
	/**
	 * 获取包名
	 * @param context
	 * @return 包名
	 */
	public static String getPackName(Context context){
		if (packName == null || packName.equals("")) {
			packName = CommonUtil.getPackageName(context);
		}
		return packName;
	}
}

/*
 * Looks up resources of the app's own package through the context held by AppContextHolder, giving
 * 0 or an empty string when no context is set.
 */
package com.renbenix.sdk.payhelper;

import android.content.res.Resources;

import com.renbenix.sdk.context.AppContextHolder;

/**
 * 资源工具类
 */
public class ResourceUtils {

	public static int getResourceId(String name, String defType) {
		// getIdentifier also returns 0 when no resource of that name and type exists, so callers
		// see 0 both for a missing context and for a missing resource.
		return AppContextHolder.getInstance().context != null ? AppContextHolder
				.getInstance().context.getResources().getIdentifier(name, defType,
						AppContextHolder.getInstance().context.getPackageName()) : 0;
	}

	private static Resources getResources() {
		return AppContextHolder.getInstance().context != null ? AppContextHolder
				.getInstance().context.getResources() : null;
	}

	public static String getStringById(int id) {
		return getResources() != null ? getResources().getString(id) : "";
	}

	public static String getStringByName(String resName) {
		String ret = "";

		if (AppContextHolder.getInstance().context != null) {
			int resId = AppContextHolder
					.getInstance()
					.context
					.getResources()
					.getIdentifier(
							resName,
							"string",
							AppContextHolder.getInstance().context
									.getPackageName());
			// An unknown name yields id 0 from getIdentifier, and getString(0) throws
			// Resources.NotFoundException instead of returning the empty default.
			ret = AppContextHolder.getInstance().context.getResources()
					.getString(resId);
		}
		return ret;
	}
}

/*
 * Keeps app-wide static flags and caches the screen's pixel width, height and density, filled
 * lazily: each getter calls init while its own value is still zero, and init copies all three from
 * the application's display metrics, leaving them at zero when no metrics come back, so a later
 * call tries again.
 */
package com.mivaro.mobile.epa.kits.common;

import android.util.DisplayMetrics;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;

/**
 * App配置类
 */
public class App_Config {
	/**
	 * 退出应用程序标志
	 */
	public static boolean IS_EXIT_APPLICATION = false;

	public static boolean IS_AUTO_TEST = false;

	public static int APP_MOBILE_WIDTH = 0;
	public static int APP_MOBILE_HEIGHT = 0;
	public static float APP_MOBILE_DENSITY = 0;


	public static float getAppMobileDensity() {
		if (APP_MOBILE_DENSITY == 0) {
			init();
		}
		return APP_MOBILE_DENSITY;
	}
	public static int getAppMobileHeight() {
		if (APP_MOBILE_HEIGHT == 0) {
			init();
		}
		return APP_MOBILE_HEIGHT;
	}
	public static int getAppMobileWidth() {
		if (APP_MOBILE_WIDTH == 0) {
			init();
		}
		return APP_MOBILE_WIDTH;
	}

	private static void init() {
		DisplayMetrics dm = DeviceInfoUtil.getDisplayMetrics(EpaKitsApplication.getInstance());
		if (dm != null) {
			APP_MOBILE_DENSITY =  dm.density;
			APP_MOBILE_HEIGHT =  dm.heightPixels;
			APP_MOBILE_WIDTH =  dm.widthPixels;
		}
	}
}

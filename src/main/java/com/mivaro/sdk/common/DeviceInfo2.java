/*
 * Gathers device and app details when constructed from a Context: screen size in pixels and
 * density from the default display, package name, an app name and the app's uid. The app name is
 * the text after the last dot of the package name, for example "a.b.app" gives "app". A name with
 * no dot is used whole.
 */
package com.mivaro.sdk.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;

public class DeviceInfo2 {
	private int screenWidth;
	private int screenHeight;
	private float density;
	private String packageName;
	private String appName;
	private int uid;
	private int platformCode;
	private String sdkVersion;
public String getAppName() {
	return appName;
}

	public DeviceInfo2(Context ctx) {
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);

		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;
		this.density = dm.density;

		String str = ctx.getPackageName();
		this.packageName =str ;
		this.appName = str.substring(str.lastIndexOf(".") + 1, str.length());

		this.platformCode = 51;
		this.sdkVersion = "4.1.1";

		// Scans the installed applications for the one matching this package and keeps its uid. If
		// none matches, the field keeps its default of 0.
		PackageManager pm = ctx.getPackageManager();
		List<ApplicationInfo> lst_PackageInfo = pm.getInstalledApplications(0);
		int uid = 0;
		for (ApplicationInfo pi : lst_PackageInfo) {
			uid = pi.uid;
			if (pi.packageName.equals(packageName)) {
				this.uid = uid;
				break;
			}
		}
	}
}

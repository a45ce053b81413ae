/*
 * Reads an APK file that is not installed, via PackageManager.getPackageArchiveInfo, to get its
 * icon, label and first declared activity. Each public helper calls getPackageInfo first and
 * returns null when that yields null.
 */
package com.zalnera.android.plugin.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class PluginUtils {
	public static Drawable getAppIcon(Context context, String path) {
		PackageManager pm = context.getPackageManager();
		Drawable appIcon = null;
		PackageInfo info = getPackageInfo(context, path);
		ApplicationInfo appinfo = null;

		if (info == null) {
			return null;
		} else {
			appinfo = info.applicationInfo;
		}

		// Pointing both source paths at the archive makes PackageManager load the icon from the
		// APK file itself on API 8 and above.
		if (Build.VERSION.SDK_INT >= 8) {

			// These two variables are what is used to get the icon, just
			// change the file paths.
			appinfo.sourceDir = path;
			appinfo.publicSourceDir = path;

		}

		appIcon = pm.getApplicationIcon(appinfo);

		return appIcon;
	}

	public static CharSequence getAppLabel(Context context, String path) {
		PackageManager pm = context.getPackageManager();
		CharSequence appLabel = null;
		PackageInfo info = getPackageInfo(context, path);
		ApplicationInfo appinfo = null;

		if (info == null) {
			return null;
		} else {
			appinfo = info.applicationInfo;
		}

		if (Build.VERSION.SDK_INT >= 8) {

			// These two variables are what is used to get the label, just
			// change the file paths.
			appinfo.sourceDir = path;
			appinfo.publicSourceDir = path;

		}

		// Without the path change above, the label resources would not be read from the archive
		// file.
		appLabel = pm.getApplicationLabel(appinfo);

		return appLabel;
	}

	public static String getLauncherActivity(Context context, String packagePath) {
		PackageInfo info = getPackageInfo(context, packagePath);
		String mainActivityName = null;
		if (info == null) {
			mainActivityName = null;
		} else {
			if (info.activities == null || info.activities.length == 0) {
				mainActivityName = null;
			} else {
				// Takes the first activity in manifest order; intent filters are not checked.
				mainActivityName = info.activities[0].name;
			}
		}
		return mainActivityName;
	}

	public static PackageInfo getPackageInfo(Context context, String apkPath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo installedPkgInfo = null;
		try {
			// GET_ACTIVITIES fills info.activities, which getLauncherActivity reads.
			installedPkgInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
			// Any exception is printed and swallowed, so callers get null.
			e.printStackTrace();
		}
		return installedPkgInfo;
	}
}

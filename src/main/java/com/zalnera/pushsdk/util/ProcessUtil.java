package com.zalnera.pushsdk.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessUtil {
	/**
	 * Name of the process this code runs in; the package name when the system does not list it.
	 */
	public static String getProcessName(Context context) {
		String name = getCurrentProcessName(context);
		return name != null ? name : context.getPackageName();
	}

	/**
	 * Name of the running process with this pid, or null.
	 */
	public static String getCurrentProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return null;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}
}

package com.ixraren.accountmanager.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SNNetworkTool {
	/**
	 * 0: no network, 1: wifi, 2: mobile network.
	 */
	public static int checkNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A network that exists but is not connected counts as none.
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Any type other than wifi, e.g. ethernet, returns 2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}

/*
 * Keeps a server-corrected clock: setServerTime records the server's time together with the
 * elapsed-since-boot counter, and getSyncServerTime adds the time elapsed since then. Before any
 * sync it returns the device time.
 */
package com.mivaro.mobile.epa.NetworkKits.net.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.other.TimeUtil;

import java.util.Date;

public class SyncServerTimeUtil {

	private static Date serverTime; // 同步时服务器时间
	private static long syncTime; // 同步时手机自开机起经过的时间
	
	public static Date getSyncServerTime() {
		Date serverDate = null;
		if(isSync()) {
			serverDate = new Date();
			// Example: server time 12:00:00 recorded at elapsed 5000 ms; at elapsed 65000 ms this
			// gives 12:01:00.
			long currTime = serverTime.getTime() + (SystemClock.elapsedRealtime() - syncTime);
			serverDate.setTime(currTime);
		} else {
			serverDate = new Date();
		}
		return serverDate;
	}

	public static boolean isSync() {
		return serverTime != null && syncTime != 0;
	}
	
	public static void setServerTime(String serverTimeStr) {
		if(!TextUtils.isEmpty(serverTimeStr)) {
			serverTime = TimeUtil.formatGMTDate(serverTimeStr);
			syncTime = SystemClock.elapsedRealtime();
		}
	}
}

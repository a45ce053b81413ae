/*
 * Reports search events through AccountManager2 and logs each one; the two-argument form sends
 * only an event id, the three-argument form adds a value, and onJump2PlayEvent sends a fixed
 * result-play-click id.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.util.LogUtils;

public class SearchAnalytics {

	public static void onEvent(Context context, String eventId) {
		AccountManager2.reportEvent(context, eventId);
		LogUtils.info("search eventId : " + eventId);
	}

	public static void onEvent(Context context, String eventId, String event) {
		AccountManager2.reportEventWithValue(context, eventId, event);
		LogUtils.info("search eventId : " + eventId + " event : " + event);
	}

	public static void onJump2PlayEvent(Context context){
		onEvent(context, "searchResultPlayClick");
	}

}

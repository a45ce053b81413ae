/*
 * Sends an ad's tracking pings for one event, and must run off the UI thread. It takes the ad's
 * tracking URLs for that event. For "start" and "end" it also starts a MacUrlSender on the ad's
 * stat URL with act=0 or act=1. For "click" it adds one URL built from the stat URL's query part.
 * Each URL then gets its MAC placeholder replaced, and for clicks its touch points too, before
 * AdMonitorSender sends it.
 */
package com.zalnera.androidphone.ad.nativead;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.MacUrlSender;
import com.zalnera.android.ad.vast.AdMonitorSender;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.List;

public class AdTracker {

	/**
	 * 耗时方法，注意必须在非UI线程执行
	 */
	public static void sendTracking(final AdInfo adInfo, Context context, String event, PointF start, PointF end) {
		if (adInfo == null) {
			return;
		}
		
		List<String> currentAdTrackingList = adInfo.getCurrentAdTrackingList(event);
		
		// event is dereferenced here, so a null event throws; any other event string sends only
		// the list.
		if (event.equals("start")) {
			// 一个mac发送器利用一次
			new MacUrlSender(context, adInfo.getStat(), "&act=0").start();
		} else if (event.equals("click")) {
			String stat = adInfo.getStat();
			if (!TextUtils.isEmpty(stat)) {
				// 取出?后面的参数拼接到点击统计链接
				try {
					int index = stat.indexOf("?");
					if (index >= 0) {
						// Example: stat "a?x=1" gives index 1 and params "x=1". A stat with no
						// "?", or one ending in "?", adds nothing.
						String params = stat.substring(index + 1);
						if (!TextUtils.isEmpty(params)) {
							// The URL goes into the list returned by getCurrentAdTrackingList, so
							// the loop below sends it along with the others.
							currentAdTrackingList.add("http://#jp.as.video.example/ikanstat/ipadclick?" + params);
						}
					}
				} catch (Exception e) {
					LogUtils.error("nativead: send click stat log exception");
				}
				
			}
		} else if (event.equals("end")) {
			// 一个mac发送器利用一次
			new MacUrlSender(context, adInfo.getStat(), "&act=1").start();
		}
		
		boolean includePoint = event.equals("click") ? true : false;
		for (String url : currentAdTrackingList) {
			// 点击时替换坐标
			if (includePoint) {
				url = AdUtils.replacePoint(url, start, end);
			}
			// includePoint is also passed through to sendMonitors.
			AdMonitorSender.sendMonitors(context, null, AppUtils.replaceMacPlaceholder(url,context), adInfo.getExtended().SDKmonitor, includePoint);
		}
	}
}

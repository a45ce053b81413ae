/*
 * Reports a user action on a pushed message to a statistics endpoint. buildStatBundle collects the
 * message id, the operation, the client type and a device identifier. buildStatUrl turns these
 * into a query string followed by the common parameters from DataCommon. sendPushStat runs the GET
 * request on the shared thread pool and does not act on its result.
 */
package com.zalnera.android.data.bubble;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.ThreadPool;

public class BubbleStatReporter {

	/**
	 * 数据上报
	 * 
	 * msgId 推送消息Id appId 客户端唯一标识－IMEI（为空时用Android ID）
	 * clienttype 客户端类型 APHONE userOperate 用户操作
	 * 
	 */
	private static String buildStatUrl(Context context, Bundle params) {
		StringBuffer url = new StringBuffer(
				"http://ac.vip.media.example/statisticPushMsg");
		// Nothing is inserted between the generated query and the output of addBipParam, so that
		// output must supply its own separator.
		url.append("?").append(HttpUtils.generateQuery(params))
				.append(DataCommon.addBipParam(context));
		return url.toString().trim();
	}
	
	public static void sendPushStat(final Context context, final String msgId, final String userOperate) {
		 // The URL is built on the caller's thread; only the network request runs in the pool.
		 final String url = buildStatUrl(context, buildStatBundle(context, msgId, userOperate));
		 ThreadPool.add(new Runnable() {
			
			@Override
			public void run() {
				// The response data is fetched and then discarded.
				HttpUtils.httpGets(url, null).getData();
			}
		});
	}

	private static Bundle buildStatBundle(final Context context, final String msgId, final String userOperate) {

		Bundle bundle = new Bundle();
		bundle.putString("msgId", msgId);
		bundle.putString("clienttype", "APHONE");
		bundle.putString("userOperate", userOperate);
		bundle.putString("format", "json");
		bundle.putString("cb", "");
		String appId = DeviceInfo.getIMEI(context);
		// Falls back to the Android ID when the IMEI is empty, and a null result becomes an empty
		// string, so appId is always present in the query.
		if(TextUtils.isEmpty(appId)) {
			appId = DeviceInfo.getAndroidID(context);
		}
		bundle.putString("appId", appId == null ? "" : appId);
		return bundle;
	}

}

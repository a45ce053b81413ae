/*
 * Reports one user preference for a video, star, tag or topic as a single HTTP GET with query
 * parameters, and only logs the outcome. The user is named by account username when logged in,
 * otherwise by device UUID. Any exception thrown while building or sending the request is logged
 * and dropped, so callers get neither a result nor an error.
 */
package com.zalnera.android.data.personalrecom;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;

public class PreferCollectHandler {

	/**
	 * Each constant carries the numeric code sent as the type parameter; for example, TOPIC is
	 * sent as "4".
	 */
	public enum PrefType {
		VIDEO(1),
		STAR(2),
		TAG(3),
		TOPIC(4);
		
		final int type;
		
		private PrefType(int t) {
			type = t;
		}
		
		public int getType() {
			return type;
		}
	}
	
	private String prefUrl = "http://recommend.videoservice.example/videopref";

	private Context context;
	
	public PreferCollectHandler(Context ctx) {
		context = ctx;
	}
	
	public void postPrefer(PrefType type, long id, String title, int pref) {
		try {
			Bundle bundle = new Bundle();
			bundle.putString("uid", AccountPreferences.getLogin(context) ? AccountPreferences.getUsername(context) : AccountManager2.getDeviceUuid(context));
			bundle.putString("appid", context.getPackageName());
			bundle.putString("appplt", "aph");
			bundle.putString("appver", PackageUtils.getVersionName(context));
			bundle.putString("itemid", id+"");
			bundle.putString("pref", pref+"");
			bundle.putString("title", title);
			
			bundle.putString("type", type.getType()+"");
			LogUtils.error("devlog PreferCollectHandler postPrefer bundle: "+bundle);
			BaseLocalModel local = HttpUtils.httpGets(prefUrl, bundle);
			if (local.getData() != null) {
				LogUtils.error("devlog PreferCollectHandler " + local.getData());
			}
		}catch (Exception e) {
			LogUtils.error("devlog PreferCollectHandler postPrefer error -->" + e);
		}
	}
}

/*
 * Fetches a promotional config record on a background thread, stores it encoded in app
 * preferences, and later reads it back as a title, image URL and link. fetch4kAd has to finish
 * with a successful response before load4kAd can return anything. A failed or empty response
 * clears the stored value, so the next load returns null.
 */
package com.zalnera.android.data.ad;

import android.content.Context;
import android.os.Build;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PPTVBase64Encoding;
import com.zalnera.android.util.ThreadPool;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Ad4kLoader {
	
	/**
	 * Filled only by load4kAd. All three fields come from required JSON keys, so a returned
	 * instance has every field set.
	 */
	public static class Ad4kInfo {
		public String imageUrl;
		public String title;
		public String linkUrl;
	}
	
	/**
	 * Returns at once, because the request, encoding and store all run as a ThreadPool task that
	 * holds on to the given context.
	 */
	public static void fetch4kAd(final Context context) {
		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
				String url = "http://#cldctrl.mobile.streaming.example/generalConfig";

				Map<String, String> params = new HashMap<String, String>();
				params.put("configType", "activity");
				params.put("configkey", "aphone_ad_4k");
				// The device identity is joined as manufacturer|model|device and URL-encoded, so
				// the pipes and spaces are escaped in the query.
				String deviceType = URLEncoder.encode(Build.MANUFACTURER + "|"
						+ Build.MODEL + "|" + Build.DEVICE);
				params.put("devicetype", deviceType);
				params.put("osv", URLEncoder.encode(Build.VERSION.RELEASE));
				params.put("sv", URLEncoder.encode(DataService.getLocalVersionName(context)));
				params.put("platform", URLEncoder.encode("android_phone"));
				params.put("ver", URLEncoder.encode("1"));
				params.put("channel", URLEncoder.encode(DataService.getReleaseChannel()));
				params.put("appplt", URLEncoder.encode("aph"));
				params.put("appver", URLEncoder.encode(DataService.getLocalVersionName(context)));
				params.put("appid", URLEncoder.encode(context.getPackageName()));

				BaseLocalModel bm = null;

				try {
					OkHttpWrapperClient httpClient = new OkHttpWrapperClient.Builder().url(url).cookie(false).get(params).build();
					// Any exception leaves bm null, which falls into the branch below that clears
					// the stored value.
					bm = HttpUtils.doHttp(httpClient);
				} catch (Exception e) {
					bm = null;
					LogUtils.error("save4kAd error");
				}
				// the config is stored encoded; a failed request clears it
				if (bm != null && bm.getData() != null) {
					try {
						// load4kAd decodes with this same key, so the two calls must keep the same
						// key.
						String encodedData = PPTVBase64Encoding.encode(bm.getData(), "YOUR_ENCODING_KEY");
						AppPreferences.set4k(encodedData,context);
					} catch (Exception e) {
					}
				}else {
					// Runs for a thrown request and also for a response with null data.
					AppPreferences.set4k(null,context);
				}
			}
		});
	}

	/**
	 * Returns null when nothing is stored. It also returns null when decoding or parsing fails, or
	 * when title, imageurl or linkurl is missing, because getString throws for an absent key and
	 * the catch only logs it.
	 */
	public static Ad4kInfo load4kAd(Context context) {
		Ad4kInfo info = null;
		try {
			String data = AppPreferences.get4k(context);
			if (data != null) {
				String result = PPTVBase64Encoding.decode(data, "YOUR_ENCODING_KEY");
				JSONObject object = new JSONObject(result);
				// configvalue holds a JSON document as a string, so it is parsed a second time, as
				// in {"configvalue":"{\"title\":\"a\",...}"}.
				JSONObject value = new JSONObject(object.getString("configvalue"));
				String title = value.getString("title");
				String imageUrl = value.getString("imageurl");
				String linkUrl = value.getString("linkurl");
				Ad4kInfo ad = new Ad4kInfo();
				ad.imageUrl = imageUrl;
				ad.title = title;
				ad.linkUrl = linkUrl;
				info = ad;
			}
		} catch (Exception e) {
			LogUtils.error("no 4k ad:"+e);
		}
		return info;
	}
}

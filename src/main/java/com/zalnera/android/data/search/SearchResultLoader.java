/*
 * Looks up keyword suggestions for a query, first in a process-wide cache of soft references,
 * otherwise through a blocking HTTP GET whose JSON array is parsed by KeywordGroup.parse. Cache
 * reads are synchronized on the shared map, while the network part runs outside the lock. Returns
 * null when the reply has no data or does not parse.
 */
package com.zalnera.android.data.search;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.PpiHelper;
import com.zalnera.android.data.database.WayDataManager;
import com.zalnera.android.data.database.CacheDatabase;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.search.model.KeywordGroup;
import com.zalnera.android.data.way.WayConfig;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.android.util.imageloader.LRULinkedHashMap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

import org.json.JSONArray;

public class SearchResultLoader {

	private Context context;
	/**
	 * The cache is static, so every loader instance shares it. Soft values let the garbage
	 * collector drop groups under memory pressure while the keys remain.
	 */
	private static LinkedHashMap<String, SoftReference<KeywordGroup>> cache = new LRULinkedHashMap<String, SoftReference<KeywordGroup>>(100) {

		private static final long serialVersionUID = 7449209979228648352L;

		@Override
		protected boolean removeEldestEntry(
				java.util.Map.Entry<String, SoftReference<KeywordGroup>> eldest) {
			return super.removeEldestEntry(eldest);
		}
		
	};

	public SearchResultLoader(Context context) {
		this.context = context;
	}

	public KeywordGroup search(String query) {
		SoftReference<KeywordGroup> soft = null;
		KeywordGroup cacheGroup = null;
		synchronized (cache) {
			soft = cache.get(query);
			if (soft != null) {
				cacheGroup = soft.get();
				if(cacheGroup != null){
					// Removing and re-adding moves the query to the end of the map's order, so it
					// becomes the newest entry when eviction picks the eldest.
					cache.remove(query);
					cache.put(query, new SoftReference<KeywordGroup>(cacheGroup));
					return cacheGroup;
				}
				// The group was collected, so the stale key is dropped and the query is fetched
				// again.
				cache.remove(query);
			}
		}
		Bundle bundle = new Bundle();
		bundle.putString("q", query);
		bundle.putString("cm", "box");
		WayConfig hqConfig = WayDataManager.getInstance(context)
				.getCloudWayGet();
		if (hqConfig != null) {
			try {
				// A localCode that is not an integer leaves fm unset. A numeric one is normalized;
				// for example, "07" is sent as "7".
				int id = Integer.parseInt(hqConfig.localCode);
				bundle.putString("fm", id + "");
			} catch (Exception ex) {
			}
			int vipdis = ParseUtil.parseInt(CacheDatabase.getWayValue(context))>=1?1:0;
			bundle.putString("vipdis", vipdis+"");
		}
		PpiHelper.putPpi(bundle, context);

		bundle.putString("hasVirtual", "1");
		bundle.putString("cnt", "10");
		bundle.putString("appplt", "aph");
		bundle.putString("appid", context.getPackageName());
		bundle.putString("appver", PackageUtils.getVersionName(context));
		bundle.putString("platform", "androidphone");
		String url = "http://searchapi.videoservice.example/query/nt";
		BaseLocalModel baseLocalModel = HttpUtils.httpGets(url, bundle);
		String data = baseLocalModel.getData();
		KeywordGroup group = null;
		if (data != null) {
			try {
				JSONArray array = new JSONArray(data);
				group = KeywordGroup.parse(array);
			} catch (Exception e) {
			}
		}
		return group;
	}

}

/*
 * Sends an HTTP DELETE for one user's sync collection and reduces the reply to a small SyncBatch.
 * execute builds the header map and the URL and runs the request. On status 200 or 304 it fills a
 * batch and passes it with the response to applyResponseHeaders, which copies the server time and
 * ETag into it. Any other status, a missing response or an exception gives null, and the response
 * is closed in every case.
 */
package com.zalnera.android.data.parser;

import android.os.Bundle;
import android.os.SystemClock;

import com.zalnera.android.data.model.SyncBatch;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import org.apache.http.client.utils.DateUtils;
import com.zalnera.android.util.LogUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class SyncDeleteRequest {

	private String userId = "";
	private String syncType = "Recent";
	private Bundle headers = null;
	private Bundle queryParams = null;

	public SyncDeleteRequest(String userId, String syncType, Bundle queryBundle, Bundle headerBundle) {
		this.userId = userId;
		this.syncType = syncType;
		this.headers = headerBundle;
		this.queryParams = queryBundle;
	}

	/**
	 * For each Date header the value is parsed as an HTTP date; lastSyncTime gets its epoch
	 * milliseconds and serverTime the elapsedRealtime reading taken at that moment. The last value
	 * that parses wins, and one that fails is only logged. The last ETag value is stored in
	 * batch.userId.
	 */
	private void applyResponseHeaders(SyncBatch batch, Response response) {
		if (batch != null && response != null){
			String dateValue = null;
			List<String> responseDateList = response.headers("Date");
			if (responseDateList != null) {
				for (String date : responseDateList) {
					dateValue = date;
					try {
						java.util.Date resultDate = DateUtils.parseDate(dateValue);
						batch.lastSyncTime = resultDate.getTime();
						batch.serverTime = SystemClock.elapsedRealtime();
					} catch (Exception e) {
						LogUtils.error("" + e, e);
					}
				}
			}

			List<String> responseETagList = response.headers("ETag");
			if (responseETagList != null) {
				for (String value : responseETagList) {
					batch.userId = value;
				}
			}
		}
	}

	public SyncBatch execute() {
		Response conn = null;
		try {
			HashMap<String, String> headersMap = new HashMap<String, String>();
			if (this.headers != null) {
				for (String key : this.headers.keySet()) {
					try {
						// Each bundle value becomes text by string concatenation, so a null value
						// turns into "null".
						headersMap.put(key, this.headers.get(key) + "");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				LogUtils.info("sync header is ---->" + headersMap);
			}

			String url;
			// WeMediaFavorites uses its own path prefix and every other type shares one, with
			// userId and syncType as the two path segments and queryParams as the query.
			if ("WeMediaFavorites".equals(syncType)) {
				url = String.format("http://sync.streamco.example/wemedia/v1/%1s/%2s", userId, syncType)
						+ "?"
						+ HttpUtils.generateQuery(queryParams);
			} else {
				url = String.format("http://sync.streamco.example/v6/%1s/%2s", userId, syncType)
						+ "?"
						+ HttpUtils.generateQuery(queryParams);
			}

			// No cookies, cache or redirects, and 10000 for each of the connect, read and write
			// timeouts.
			conn = new OkHttpWrapperClient.Builder().url(url).header(headersMap)
					.connectTimeout(10000).readTimeout(10000).writeTimeout(10000)
					.cookie(false).enableCache(false).redirectSupport(false).delete().build().execute();
			if (conn == null) {
				return null;
			}

			int responseCode = conn.code();
			SyncBatch batch = new SyncBatch();
			batch.deviceName = syncType;
			batch.deviceId = userId;

			LogUtils.error("alexkim sync delete => " + url + ", "
					+ responseCode + "," + headersMap);
			// 304 also counts as success, and token records which code came back: "1" for 200 and
			// "0" for 304. deviceName and deviceId above carry syncType and userId, not a device.
			if (responseCode == 200 || responseCode == 304) {
				batch.token = responseCode == 200 ? "1" : "0";
				applyResponseHeaders(batch, conn);
				return batch;
			}
		} catch (Exception e) {
			LogUtils.error("sync error-->", e);
		} finally {
			OkHttpUtils.close(conn);
		}

		return null;
	}


}

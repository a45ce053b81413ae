/*
 * Fetches or posts one user's sync collection and turns the JSON reply into a SyncBatch of
 * SyncItem entries. execute picks the URL by syncType and sends a GET or, when isPost is set, a
 * POST of postBody. On status 200 or 304 it fills a batch, copies the server time and ETag through
 * applyResponseHeaders, and hands the body to parseWeMediaJson for WeMediaFavorites or to
 * parseSyncJson otherwise. Parse failures are logged and the batch is still returned with whatever
 * items were read; other statuses, a missing response or an exception give null.
 */
package com.zalnera.android.data.parser;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.model.SyncBatch;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.network.ParseUtil;
import org.apache.http.client.utils.DateUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncRequest {

	private String userId = "";
	
	private String syncType = "Recent";
	
	private Bundle queryParams = null;
	
	private Bundle headers = null;
	
	/**
	 * When true, execute sends postBody in a POST instead of issuing a GET.
	 */
	private boolean isPost = false;
	
	private String postBody = "";

	public SyncRequest(String userId, String syncType, Bundle queryParams, Bundle headers) {
		this(userId, syncType, queryParams, headers, false);
	}

	public SyncRequest(String userId, String syncType, Bundle queryBundle, Bundle headerBundle, boolean isPost) {
		this.userId = userId;
		this.syncType = syncType;
		this.queryParams = queryBundle;
		this.headers = headerBundle;
		this.isPost = isPost;

		// the value stored under the empty key is the POST body
		if (this.queryParams != null){
			for (String key : this.queryParams.keySet()) {
				if ("".equals(key)){
					this.postBody = this.queryParams.getString(key);
					break;
				}
			}
		}
	}
	
	/**
	 * Same rules as in the delete request: the last parsable Date sets lastSyncTime and pairs it
	 * with the current elapsedRealtime, and the last ETag is stored in batch.userId.
	 */
	private void applyResponseHeaders(SyncBatch batch, Response response) {
		if (batch != null && response != null){
			String dateValue = null;
			List<String> responseDateList = response.headers("Date");
			if (responseDateList != null) {
				for(String date : responseDateList) {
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
				for(String value : responseETagList) {
					batch.userId = value;
				}
			}
		}
	}
	
	private void parseSyncJson(String jsonString, SyncBatch batch) throws JSONException{
		// Expects a top-level JSON array; each element becomes one SyncItem tagged with this
		// request's userId and syncType.
		if(!TextUtils.isEmpty(jsonString) && batch != null) {
			try {
				JSONArray array = new JSONArray(jsonString);
				// An empty array leaves batch.items as it was, while a non-empty one replaces its
				// contents.
				if (array.length() > 0) {
					if (batch.items == null) {
						batch.items = new ArrayList<SyncItem>();
					}
					
					batch.items.clear();
					JSONObject obj;
					for (int i = 0, l = array.length(); i < l; ++i) {
						obj = array.getJSONObject(i);
						SyncItem item = new SyncItem();
						item.user = userId;
						item.type = syncType;
						item.uuid = obj.optString("UUID");
						item.device = obj.optString("Device");
						item.deviceHistory = obj.optString("DeviceHistory");
						item.id = obj.optString("Id");
						item.videoClassify = obj.optString("ClId");
						item.name = obj.optString("Name");
						item.subName = obj.optString("SubName");
						item.subId = obj.optString("SubId");
						item.pos = ParseUtil.parseLong(obj.optString("Pos"));
						item.duration = ParseUtil.parseLong(obj.optString("Duration"));
						item.modifyTime = ParseUtil.parseLong(obj.optString("ModifyTime"));
						item.property = ParseUtil.parseInt(obj.optString("Property"));
						item.videoType = obj.optString("VideoType");
						item.mode = obj.optString("Mode");
						// An item counts as a video only when VId is present and parses above 0
						// and siteid is above 0. For example, VId "123" with siteid "5" gives
						// true, while a missing siteid defaults to 0 and gives false.
						if (obj.has("VId")) {
							item.vId = obj.optString("VId");
							long siteId = ParseUtil.parseLong(obj.optString("siteid"), 0L);
							if (ParseUtil.parseLong(item.vId) > 0 && siteId > 0) {
								item.isVideoItem = true;
							}
						}
						String channelType = obj.optString("channelType");
						// For this one channelType value, channelType replaces the classification
						// taken from ClId.
						if ("211297".equals(channelType)) {
							item.videoClassify = channelType;
						}
						batch.items.add(item);
					}
				}
			} catch (Exception e) {
				LogUtils.error("" + e, e);
			}
		}
	}

	/**
	 * Returns null when no header bundle was given, otherwise one text entry per key, where a null
	 * value becomes "null".
	 */
	private HashMap<String, String> buildHeaders() {
		HashMap<String, String> headersMap = null;
		if  (this.headers != null) {
			headersMap = new HashMap<String, String>();
			for(String key : this.headers.keySet()) {
				try{
					headersMap.put(key, this.headers.get(key) + "");
				} catch (Exception e){
					LogUtils.error("" + e, e);
				}
			}
			LogUtils.info("sync header is ---->" + headersMap);
		}

		return headersMap;
	}

	private void parseWeMediaJson(String jsonString, SyncBatch batch) throws JSONException {
		if(!TextUtils.isEmpty(jsonString) && batch != null) {
			JSONObject obj = new JSONObject(jsonString);
			// A missing code reads as 0, so only an explicit 200 lets parsing go on.
			if (obj.optInt("code") != 200) {
				return;
			}
			JSONArray array = obj.getJSONArray("data");
			if (array.length() > 0) {
				if (batch.items == null) {
					batch.items = new ArrayList<SyncItem>();
				}
				
				batch.items.clear();
				JSONObject jo;
				for (int i = 0, l = array.length(); i < l; ++i) {
					jo = array.getJSONObject(i);
					SyncItem item = new SyncItem();
					item.user = userId;
					item.type = syncType;
					// Type must be an integer string; a missing or non-numeric value throws out of
					// this method, and the items added so far stay in the batch.
					item.flags = Integer.parseInt(jo.optString("Type"));
					item.uuid = jo.optString("UUID");
					item.device = jo.optString("Device");
					item.deviceHistory = jo.optString("DeviceHistory");
					item.id = jo.optString("Id");
					item.videoClassify = jo.optString("ClId");
					// Title and PublishTime are copied only when present and not JSON null;
					// otherwise the item's fields keep their defaults.
					if (jo.has("Title") && jo.isNull("Title") == false) {
						item.name = jo.getString("Title");
					}
					item.subName = jo.optString("SubName");
					item.subId = jo.optString("SubId");
					item.pos = ParseUtil.parseLong(jo.optString("Pos"));
					item.duration = ParseUtil.parseLong(jo.optString("Duration"));
					item.modifyTime = ParseUtil.parseLong(jo.optString("ModifyTime"));
					item.property = ParseUtil.parseInt(jo.optString("Property"));
					item.videoType = jo.optString("VideoType");
					item.mode = jo.optString("Mode");
					item.bppChannelId = jo.optString("BppChannelId");
					if (jo.has("PublishTime") && jo.isNull("PublishTime") == false) {
						item.publishTime = jo.getString("PublishTime");
					}
					item.playCount = jo.optInt("Playcount");
					// 图片URL地址
					item.picInfo = jo.optString("Coverurl");
					batch.items.add(item);
				}
			}
		}
	}

	public SyncBatch execute() {
		Response conn = null;
		String url;
		if ("WeMediaFavorites".equals(syncType)) {
			url = String.format("http://sync.streamco.example/wemedia/v1/%1s/%2s", userId, syncType)
					+ "?"
					+ HttpUtils.generateQuery(queryParams);
		} else {
			url = String.format("http://sync.streamco.example/v6/%1s/%2s", userId, syncType)
					+ "?"
					+ HttpUtils.generateQuery(queryParams);
		}

		HashMap<String, String> headersMap = buildHeaders();
		try {
			// The GET turns off caching and gzip and the POST turns off redirects; both send no
			// cookies and pass retryNum(2) to the builder.
			if (!isPost) {
				conn = new OkHttpWrapperClient.Builder().url(url).header(headersMap)
						.cookie(false).enableCache(false).retryNum(2).disableGZip().get().build().execute();
			} else {
				LogUtils.info("sync post content is ---->" + this.postBody);
				conn = new OkHttpWrapperClient.Builder().url(url).header(headersMap)
						.redirectSupport(false).cookie(false).retryNum(2).postString(this.postBody).build().execute();
			}
			if (conn == null) {
				return null;
			}
			
			int responseCode = conn.code();
			if (responseCode == 200 || responseCode == 304) {
			    // The body is read only for success codes; a 304 with an empty body still yields a
			    // batch with no parsed items.
			    String bodyString = conn.body().string();
			    SyncBatch batch = new SyncBatch();
				batch.deviceName = syncType;
				batch.deviceId = userId;
				batch.token = responseCode == 200 ? "1" : "0";
				applyResponseHeaders(batch, conn);

                if(!TextUtils.isEmpty(bodyString)){
	            	try {
						if ("WeMediaFavorites".equals(syncType)){
							//进行微传解析
							parseWeMediaJson(bodyString, batch);
						} else {
							//进行普通解析
							parseSyncJson(bodyString, batch);
						}
					} catch (Exception e) {
						LogUtils.error("" + e, e);
					}
				}

				return batch;
			}
		} catch (Exception e) {
			LogUtils.error("" + e, e);
		} finally {
			// Closing in finally covers the early null return and every exception.
			OkHttpUtils.close(conn);
		}
		return null;
	}


}

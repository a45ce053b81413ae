/*
 * Fetches a page of recommended topics for the current user and turns the JSON reply into a
 * RecommendTopicResult tree. On a successful reply, getTopics records the user id and clears that
 * user's old database records. It then hands the body to parseTopicResponse, which calls
 * parseTopicItem for each topic, which in turn calls parseRecItem for each recommended item. Each
 * parser catches its own exceptions, so a bad element stops parsing only at that level while the
 * levels above keep looping. Missing keys fall back to org.json opt defaults: 0 for int and long
 * fields and an empty string for text.
 */
package com.zalnera.android.data.personalrecom;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.RecommendTopicDatabaseHelper;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches recommended topics and parses the JSON into RecommendTopicResult; parse and network
 * errors are logged and yield partial or null results.
 */
public class RecommendTopicHandler {
	
	/**
	 * Preferences key under which saveUserId stores the id of the last user whose topic request
	 * succeeded; the field is public, static and not final, so other code can read or reassign it.
	 */
	public static String USER_ID_KEY = "personal_recommend_user_id";

	private String topicUrl = "http://recommend.videoservice.example/recTopic";
	
	private Context context;
	
	public RecommendTopicHandler(Context ctx) {
		context = ctx;
	}
	
	/**
	 * Returns null only for a null object. Otherwise it returns an item even when "topicInfo" or
	 * "recItems" is missing, leaving those fields at their defaults and recItemList null. An
	 * unknown or missing "type" string maps to TYPE_SHORT through setType(String).
	 */
	private RecommendTopicItem parseTopicItem(JSONObject object) {
		RecommendTopicItem item = null;
		if (object != null) {
			item = new RecommendTopicItem();
			
			try {
				JSONObject topicInfo = object.optJSONObject("topicInfo");
				if (topicInfo != null) {
					item.topicId = topicInfo.optInt("topicId");
					item.topicName = topicInfo.optString("topicName");
					item.rank = topicInfo.optInt("rank");
					item.order = topicInfo.optString("order");
					item.setType(topicInfo.optString("type"));
				}
				JSONArray itemsArray = object.optJSONArray("recItems");
				if (itemsArray != null) {
					item.recItemList = new ArrayList<RecommendTopicItem.RecItem>();
					for (int i = 0; i < itemsArray.length(); i++) {
						// getJSONObject throws for an element that is not an object, which ends
						// the loop in the catch below while keeping the RecItems already added.
						JSONObject itemObject = itemsArray.getJSONObject(i);
						if (itemObject != null) {
							RecommendTopicItem.RecItem recItem = parseRecItem(itemObject);
							item.recItemList.add(recItem);
						}
					}
				}
			} catch (Exception e) {
				LogUtils.error("devlog -->" + e);
			}
		}
		
		return item;
	}
	
	private void saveUserId(String uid) {
		SharedPreferences prefs = PreferencesUtils.getPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(USER_ID_KEY, uid);
		editor.commit();
	}
	
	/**
	 * Returns null only for a null object. extraData stays null when "extraData" is absent, and
	 * each of its lists stays null when its own key is absent, so readers must check both levels.
	 */
	private RecommendTopicItem.RecItem parseRecItem(JSONObject object) {
		RecommendTopicItem.RecItem item = null;
		if (object != null) {
			item = new RecommendTopicItem.RecItem();
			
			try {
				item.algorithm = object.optString("algorithm");
				item.id = object.optLong("id");
				// optDouble without a default yields NaN when "score" is missing, unlike
				// extraData.score below, which falls back to 0.
				item.score = object.optDouble("score");
				item.title = object.optString("title");
				item.recstats = object.optString("recstats");
				
				JSONObject extraObject = object.optJSONObject("extraData");
				if (extraObject != null) {
					item.extraData = new RecommendTopicItem.ExtraData();
					
					JSONArray tempArray = null;
					
					tempArray = extraObject.optJSONArray("epgCatas");
					if (tempArray != null) {
						item.extraData.epgCatas = new ArrayList<RecommendTopicItem.EpgCategory>();
						for (int i = 0; i < tempArray.length(); i++) {
							JSONObject epgCatObject = tempArray.getJSONObject(i);
							if (epgCatObject != null) {
								RecommendTopicItem.EpgCategory epgCat = new RecommendTopicItem.EpgCategory();
								epgCat.id = epgCatObject.optInt("id");
								epgCat.title = epgCatObject.optString("title");
								epgCat.level = epgCatObject.optInt("level");
								item.extraData.epgCatas.add(epgCat);
							}
						}
					}
					
					// Actors and directors arrive as arrays of objects from which only "title" is
					// kept, while areas below are read as plain strings.
					tempArray = extraObject.optJSONArray("actors");
					if (tempArray != null) {
						item.extraData.actors = new ArrayList<String>();
						for (int i = 0; i < tempArray.length(); i++) {
							JSONObject actorObject = tempArray.getJSONObject(i);
							if (actorObject != null) {
								item.extraData.actors.add(actorObject.optString("title"));
							}
						}
					}
					
					tempArray = extraObject.optJSONArray("directors");
					if (tempArray != null) {
						item.extraData.directors = new ArrayList<String>();
						for (int i = 0; i < tempArray.length(); i++) {
							JSONObject directorObject = tempArray.getJSONObject(i);
							if (directorObject != null) {
								item.extraData.directors.add(directorObject.optString("title"));
							}
						}
					}
					
					tempArray = extraObject.optJSONArray("areas");
					if (tempArray != null) {
						item.extraData.areas = new ArrayList<String>();
						for (int i = 0; i < tempArray.length(); i++) {
							String area = tempArray.getString(i);
							if (area != null) {
								item.extraData.areas.add(area);
							}
						}
					}
					
					item.extraData.vt = extraObject.optInt("vt");
					item.extraData.years = extraObject.optInt("years");
					item.extraData.contentType = extraObject.optInt("contentType");
					item.extraData.videoPic = extraObject.optString("videoPic");
					item.extraData.isVip = extraObject.optInt("isVip");
					item.extraData.score = extraObject.optDouble("score", 0);
					item.extraData.videoStatus = extraObject.optInt("videoStatus");
					item.extraData.bppCataId = extraObject.optInt("bppCataId");
					item.extraData.views = extraObject.optString("views");
					item.extraData.bkType = extraObject.optInt("bkType");
					item.extraData.virtual = extraObject.optInt("virtual");
					item.extraData.updateTo = extraObject.optString("updateTo");
					item.extraData.coverPic = extraObject.optString("coverPic");
					item.extraData.duration = extraObject.optInt("duration");
					// The JSON key here is "SeriesID", in a different case from the field and from
					// the other keys.
					item.extraData.seriesId = extraObject.optString("SeriesID");
					item.extraData.isPay = extraObject.optInt("isPay");
				}
			} catch (Exception e) {
				LogUtils.error("devlog -->" + e);
			}
		}
		
		return item;
	}
	
	/**
	 * Returns null for null or empty data. For any other text it returns a result object, whose
	 * fields stay as constructed if the text is not valid JSON.
	 */
	private RecommendTopicResult parseTopicResponse(String data) {
		RecommendTopicResult topicResponse = null;
		if (!TextUtils.isEmpty(data)) {
			topicResponse = new RecommendTopicResult();
			
			
			try {
				JSONObject object = new JSONObject(data);
				topicResponse.requestUUID = object.optString("requestUUID");
				topicResponse.responseTime = object.optString("responseTime");
				topicResponse.timeCost = object.optInt("timeCost");
				topicResponse.errorCode = object.optInt("errorCode");
				topicResponse.errorMessage = object.optString("errorMessage");
				topicResponse.itemsSize = object.optInt("itemsSize");
				topicResponse.totalItemsSize = object.optInt("totalItemsSize");
				
				topicResponse.totalTopics = object.optInt("totalTopics");
				topicResponse.totalPages = object.optInt("totalPages");
				topicResponse.currentPage = object.optInt("currentPage");
				topicResponse.topicOrder = object.optString("topicOrder");
				
				JSONArray topicItems = object.optJSONArray("topicItems");
				if (topicItems != null) {
					topicResponse.topics = new ArrayList<RecommendTopicItem>();
					
					for (int i = 0; i < topicItems.length(); i++) {
						JSONObject itemObject = topicItems.getJSONObject(i);
						if (itemObject != null) {
							RecommendTopicItem item = parseTopicItem(itemObject);
							// parseTopicItem returns non-null for a non-null object, so every
							// parsed topic gets the requestUUID of the response it came from.
							item.requestUUID = topicResponse.requestUUID;
							topicResponse.topics.add(item);
						}
					}
				}
			} catch (Exception e) {
				LogUtils.error("devlog -->" + e);
			}
		}
		return topicResponse;
	}
	
	/**
	 * Same as the three-argument form with isNetwork true, which is passed on as forceRefresh.
	 */
	public RecommendTopicResult getTopics(int pageNo, int count) {
		return getTopics(pageNo, count, true);
	}

	/**
	 * Blocks on the HTTP call. Returns null when the call throws, when the reply is null or its
	 * expType is not -1, or when the reply has no data.
	 */
	public RecommendTopicResult getTopics(int pageNo, int count, boolean isNetwork) {
		RecommendTopicResult topicResponse = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			// The same id is sent as uid, used to look up topic ids in the database, and stored
			// after success, so all three refer to one user.
			String userId = AccountPreferences.getLogin(context) ? AccountPreferences.getUsername(context) : AccountManager2.getDeviceUuid(context);
			params.put("uid", userId);
			params.put("appplt", "aph");
			params.put("src", "604");
			params.put("numTopics", count+"");
			params.put("pageIndex", pageNo+"");
			params.put("rmTopicIds", RecommendTopicDatabaseHelper.getInstance(context).getRecommendTopicIds(userId));
			params.put("extraFields", "all");
			
			LogUtils.error("devlog RecommendTopicHandler getData bundle: "+params);
			BaseLocalModel local = HttpUtils.doHttp(new OkHttpWrapperClient.Builder().url(topicUrl)
					.forceRefresh(isNetwork).cookie(false).get(params).build());
			// -1 marks a successful network response
			if (local != null && local.getExpType() == -1) {
				// The user id is saved and old records are cleared before the body is parsed. Both
				// steps therefore happen on any successful reply, even one whose data is null or
				// fails to parse.
				saveUserId(userId);
				RecommendTopicDatabaseHelper.getInstance(context).clearOldRecords(userId);
				if (local.getData() != null) {
					topicResponse = parseTopicResponse(local.getData());
				}
			}
		}catch (Exception e) {
			LogUtils.error("devlog RecommendTopicHandler get data error -->" + e);
		}
		return topicResponse;
	}
}

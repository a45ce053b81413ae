/*
 * Fetches recommendations over HTTP and maps the JSON reply into a RecommendResult.
 * requestRecommend builds the address with buildUrl, performs the GET and reads the top-level
 * fields. It hands the items array to parseItems, which calls the smaller helpers for each nested
 * list inside an item's extraData. Every helper returns an empty list for a null or empty array,
 * and on a JSONException it keeps the entries parsed before the error, so partial replies still
 * produce results.
 */
package com.zalnera.android.data.parser;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult.EpgCata;
import com.zalnera.android.data.model.RecommendResult.RecommendItem;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendParser {
    /**
     * Each array entry must be an object; a non-object entry throws, ends the loop and returns the
     * items collected before it.
     */
    private List<RecommendItem> parseItems(JSONArray jsonArray) {
        List<RecommendItem> items = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() >= 1) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    RecommendItem item = new RecommendItem();
                    item.setAlgorithm(json.optString("algorithm"));
                    item.setId(json.optInt("id"));
                    item.setRecstats(json.optString("recstats"));
                    item.setScore(json.optDouble("score"));
                    item.setTitle(json.optString("title"));
                    // A missing extraData is replaced by an empty object, so every field below
                    // falls back to the opt defaults instead of failing: 0, the empty string, or
                    // NaN for doubles.
                    JSONObject extraData = json.optJSONObject("extraData") != null ? json.optJSONObject("extraData") : new JSONObject();
                    item.setVirtualStatus(extraData.optInt("virtual"));
                    item.setVt(extraData.optInt("vt"));
                    item.setYears(extraData.optInt("years"));
                    item.setAreas(parseStringList(extraData.optJSONArray("areas")));
                    item.setTags(parseStringArray(extraData.optJSONArray("tags")));
                    item.setActors(parseActors(extraData.optJSONArray("actors")));
                    item.setDirectors(parseDirectors(extraData.optJSONArray("directors")));
                    item.setBkType(extraData.optInt("bkType"));
                    item.setEpgCatas(parseEpgCatalogs(extraData.optJSONArray("epgCatas")));
                    item.setContentType(extraData.optInt("contentType"));
                    item.setIsVip(extraData.optInt("isVip"));
                    item.setIsPay(extraData.optInt("isPay"));
                    item.setCoverPic(extraData.optString("coverPic"));
                    item.setVideoPic(extraData.optString("videoPic"));
                    item.setReasonId(extraData.optInt("reasonId"));
                    item.setReasonTitle(extraData.optString("reasonTitle"));
                    item.setDuration(extraData.optInt("duration"));
                    // The score string inside extraData goes to setExtraSocre, kept apart from the
                    // numeric top-level score.
                    item.setExtraSocre(extraData.optString("score"));
                    // icon arrives as a string and is converted by ParseUtil.parseInt, with -1
                    // passed as its second argument.
                    item.setIcon(ParseUtil.parseInt(extraData.optString("icon"), -1));
                    item.setVideoStatus(extraData.optInt("videoStatus"));
                    item.setUpdateTo(extraData.optString("updateTo"));
                    // views is read as a long with an explicit 0 default.
                    item.setViews(extraData.optLong("views", 0));
                    item.setReason(extraData.optString("reason"));
                    item.setVipPrice(extraData.optDouble("vipPrice"));
                    items.add(item);
                }
            } catch (JSONException e) {
                LogUtils.error(e + "");
            }
        }
        return items;
    }

    /**
     * Copies entries as strings in array order; this method is used for areas.
     */
    private List<String> parseStringList(JSONArray jsonArray) {
        List<String> items = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() >= 1) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    items.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                LogUtils.error(e + "");
            }
        }
        return items;
    }

    /**
     * Runs the same loop as parseStringList and is used for tags.
     */
    private List<String> parseStringArray(JSONArray jsonArray) {
        List<String> items = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() >= 1) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    items.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                LogUtils.error(e + "");
            }
        }
        return items;
    }

    /**
     * Each actor becomes a one-entry map from its id to its title. For example,
     * {"id":7,"title":"A"} gives {"7":"A"}, since optString turns the number into text.
     */
    private List<Map<String, String>> parseActors(JSONArray jsonArray) {
        List<Map<String, String>> items = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() >= 1) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject actorObj = jsonArray.getJSONObject(i);
                    Map<String, String> item = new HashMap<>();
                    item.put(actorObj.optString("id"), actorObj.optString("title"));
                    items.add(item);
                }
            } catch (JSONException e) {
                LogUtils.error(e + "");
            }
        }
        return items;
    }

    /**
     * Directors use the same one-entry id-to-title map as actors.
     */
    private List<Map<String, String>> parseDirectors(JSONArray jsonArray) {
        List<Map<String, String>> items = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() >= 1) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject actorObj = jsonArray.getJSONObject(i);
                    Map<String, String> item = new HashMap<>();
                    item.put(actorObj.optString("id"), actorObj.optString("title"));
                    items.add(item);
                }
            } catch (JSONException e) {
                LogUtils.error(e + "");
            }
        }
        return items;
    }

    private List<EpgCata> parseEpgCatalogs(JSONArray jsonArray) {
        List<EpgCata> items = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() >= 1) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject catalog = jsonArray.getJSONObject(i);
                    EpgCata item = new EpgCata();
                    // The catalog's id is stored as level, its level as type, and its title as
                    // name.
                    item.setLevel(catalog.optInt("id"));
                    item.setType(catalog.optInt("level"));
                    item.setName(catalog.optString("title"));
                    items.add(item);
                }
            } catch (JSONException e) {
                LogUtils.error(e + "");
            }
        }
        return items;
    }

    public String buildUrl(Context context, Bundle params) {
        // The query from HttpUtils.generateQuery and the DataCommon.addBipParam suffix follow the
        // '?' even when params is empty.
        return new StringBuffer("http://recommend.video.example/recommend").append("?").append(HttpUtils.generateQuery(params)).append(DataCommon.addBipParam(context)).toString().trim();
    }

    public RecommendResult requestRecommend(Context context, Bundle params) {
        // Stays null when the body is null or is not a JSON object, so callers must handle a null
        // result.
        RecommendResult result = null;
        String output = HttpUtils.httpGets(buildUrl(context, params), null).getData();
        if (output != null) {
            try {
                JSONObject json = new JSONObject(output);
                if (json != null) {
                    result = new RecommendResult();
                    // Top-level fields are stored under other names. requestUUID becomes keyword,
                    // responseTime becomes tip, timeCost becomes pageIndex, errorCode becomes
                    // pageSize, errorMessage becomes cursor, host becomes nextCursor and itemsSize
                    // becomes total.
                    result.setKeyword(json.optString("requestUUID"));
                    result.setTip(json.optString("responseTime"));
                    result.setPageIndex(json.optInt("timeCost"));
                    result.setPageSize(json.optInt("errorCode"));
                    result.setCursor(json.optString("errorMessage"));
                    result.setNextCursor(json.optString("host"));
                    result.setTotal(json.optInt("itemsSize"));
                    // A missing items array gives an empty list, not null.
                    result.setItems(parseItems(json.optJSONArray("items")));
                }
            } catch (JSONException e) {
                LogUtils.error(e + "");
            }
        }
        return result;
    }
}

/*
 * Builds data for a live home page and a short column preview by calling the SDK's API
 * synchronously and turning the JSON into display items. loadHomeItems runs two requests in order:
 * a banner call, parsed by parseBannerJson into one slide module, then the "belle" column, parsed
 * through LiveListLoader.parseGroupedList into square rows, and joins the results. loadColumnItems
 * requests the same column but flattens its streams into at most four list items. Each
 * Call.execute blocks the calling thread until its response arrives.
 */
package com.zalnera.androidphone.ui.selterel.live;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selterel.tga.sdk.SelteRelSdk;
import com.zalnera.android.data.selterel.model.BaseSelteRelLiveModel;
import com.zalnera.android.data.selterel.model.SelteRelLiveListModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 首页数据
 */
public class SelteRelHomeLoader {

    @NonNull
    public static List<BaseSelteRelLiveModel> loadHomeItems() {
        // Each request fails on its own: a null call, an unsuccessful response or an IOException
        // just leaves that part out, so the list may be empty or hold only one part.
        List<BaseSelteRelLiveModel> mData = new ArrayList<>();
        Call<String> call = SelteRelSdk.getInstance().getApi().getBannersCall();
        if (call != null) {
            try {
                Response<String> mResponse = call.execute();
                if (mResponse.isSuccessful()) {
                    BaseSelteRelLiveModel model = parseBannerJson(mResponse.body());
                    if (model != null) {
                        mData.add(model);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Call call1 = SelteRelSdk.getInstance().getApi().getColumnsCall("belle");
        if (call1 != null) {
            try {
                Response mResponse = call1.execute();
                if (mResponse.isSuccessful()) {
                    // false, false selects the home layout: square modules with two rooms per row,
                    // an odd last stream dropped.
                    SelteRelLiveListModel model = LiveListLoader.parseGroupedList((String) mResponse.body(), false, false);
                    if (model != null && model.dataList != null) {
                        mData.addAll(model.dataList);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mData;
    }

    @Nullable
    private static BaseSelteRelLiveModel parseBannerJson(String jObj) {
        // Returns null only for empty input. Once the root parses, a slide module is returned even
        // without data, leaving otherList unset, and a JSONException inside the array still
        // returns the module with the items gathered so far.
        if (TextUtils.isEmpty(jObj)) {
            return null;
        }
        BaseSelteRelLiveModel module = null;
        try {
            JSONObject rootObject = new JSONObject(jObj);
            if (rootObject != null) {
                module = new BaseSelteRelLiveModel("module_slide");
                JSONArray ary = rootObject.optJSONArray("data");
                if (ary != null) {
                    List<Module.DlistItem> otherList = new ArrayList<>();
                    module.otherList = otherList;
                    for (int i = 0; i < ary.length(); i++) {
                        JSONObject item = ary.getJSONObject(i);
                        if (item != null) {
                            Module.DlistItem dlistItem = new Module.DlistItem();
                            dlistItem.title = item.optString("title");
                            dlistItem.img = item.optString("image");
                            // Only room banners get a native detail link; other types keep just
                            // title and image.
                            if ("room".equalsIgnoreCase(item.optString("type"))) {
                                String targetStr = item.optString("target");
                                String stream = "";
                                String categoryId = "";
                                // A target "abc,7" gives stream abc and category 7, "abc" gives
                                // stream abc with an empty category, and three or more parts leave
                                // both empty.
                                String[] split = targetStr.split(",");
                                if (split.length == 2) {
                                    stream = split[0];
                                    categoryId = split[1];
                                } else if (split.length == 1) {
                                    stream = split[0];
                                }

                                dlistItem.target = "native";
                                String link = "pptv://page/cate/yoyo/detail?id=" + stream + "&type=" + categoryId;
                                dlistItem.link = link;
                            }
                            otherList.add(dlistItem);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return module;
    }

    /**
     * 获取belle直播列表的数据, 最多4条
     */
    @NonNull
    public static List<Module.DlistItem> loadColumnItems() {
        // Items are taken in order across all sections and streams, and the list returns once it
        // reaches four. Any exception, such as a stream without a category object, stops parsing
        // and returns what was collected.
        List<Module.DlistItem> modules = new ArrayList<>();
        Call call = SelteRelSdk.getInstance().getApi().getColumnsCall("belle");
        if (call != null) {
            try {
                Response mResponse = call.execute();
                if (mResponse.isSuccessful()) {
                    String jsonStr = (String) mResponse.body();
                    JSONObject allDataJson = new JSONObject(jsonStr);
                    JSONArray columArray = allDataJson.optJSONArray("data");
                    if (columArray != null) {
                        for (int i = 0; i < columArray.length(); i++) {
                            JSONObject columnItem = columArray.getJSONObject(i);
                            if (columnItem == null) {
                                continue;
                            }
                            JSONArray streamsArray = columnItem.optJSONArray("streams");
                            if (streamsArray != null) {
                                for (int j = 0; j < streamsArray.length(); j++) {
                                    JSONObject item = streamsArray.getJSONObject(j);
                                    if (item == null) {
                                        continue;
                                    }
                                    Module.DlistItem dlistItem = new Module.DlistItem();
                                    long onlinecount = item.optLong("viewers");
                                    JSONObject category = item.getJSONObject("category");
                                    String categoryId = category.optString("id");
                                    //名称|在线人数
                                    String name = "";
                                    String id = "";
                                    String uid = "";
                                    boolean isBroadcast = false;
                                    // channel is optional: without it the title, name, id and uid
                                    // stay empty and the item is never marked live.
                                    JSONObject channel = item.optJSONObject("channel");
                                    if (channel != null) {
                                        dlistItem.title = channel.optString("status");
                                        id = channel.optString("id");
                                        uid = channel.optString("uid");
                                        name = channel.optString("name");
                                        isBroadcast = channel.optBoolean("is_broadcast");
                                    }
                                    dlistItem.img = item.optString("preview");
                                    // The overlay joins the channel name and the viewer count
                                    // formatted by AppUtils with a bar.
                                    dlistItem.newOverlapLeft = name + "|" + AppUtils.formatCount(onlinecount, 1) + "人";
                                    // Only broadcasting channels get the live corner badge and its
                                    // colours.
                                    if (isBroadcast) {
                                        dlistItem.newCornerText = "直播";
                                        dlistItem.newCornerBgColor = "#FFFD5151";
                                        dlistItem.newCornerTextColor = "#FFFFFFFF";
                                    }
                                    dlistItem.target = "native";
                                    dlistItem.link = "pptv://page/cate/yoyo/detail?id=" + id + "&type=" + categoryId;
                                    // uid is appended only when present, so id 42, category 7 and
                                    // uid 9 give id=42&type=7&uid=9.
                                    if (!TextUtils.isEmpty(uid)) {
                                        dlistItem.link += "&uid=" + uid;
                                    }
                                    modules.add(dlistItem);
                                    if (modules.size() >= 4) {
                                        return modules;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return modules;
    }
}

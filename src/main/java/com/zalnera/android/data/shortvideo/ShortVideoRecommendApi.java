/*
 * Static helpers that call the recommendation and catalog services, parse their JSON replies and
 * keep raw replies in LocalCacheManager for offline reads. fetchShortVideos sends the user or
 * device id with the category and page size, parses the items, numbers them while skipping ads,
 * fills in comment counts through RefCountHandler and then swaps ad placeholders for ad data;
 * getLocalShortVideos reparses the cached reply with ads dropped. fetchCategories and
 * getCachedCategories do the same for the category list, and postRecommendHide reports a hidden
 * item. useTestServer picks the host for every endpoint, and all calls block on the network.
 */
package com.zalnera.android.data.shortvideo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.handler.RefCountHandler;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.LocalCacheManager;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@WorkerThread
public class ShortVideoRecommendApi {

    /**
     * Read by every URL getter to choose between the test and live hosts.
     */
    private static boolean useTestServer = false;

    /**
     * Feed lists are cached per category under the feed URL followed by the category id, the key
     * fetchShortVideos writes and getLocalShortVideos reads.
     */
    private static String cacheKey(String categoryId) {
        return getFeedListUrl() + categoryId;
    }

    /**
     * Reads the reply fetchCategories saved under the category URL; returns null when nothing is
     * cached or it doesn't parse.
     */
    public static List<ShortVideoMeta> getCachedCategories() {
        String jsonStr = LocalCacheManager.getLocalString(getCategoryUrl());
        return parseCategories(jsonStr);
    }

    /**
     * Returns null when indexExcludeAd is negative, the reply has no usable items, or any step
     * throws. indexExcludeAd is the position given to the first non-ad item of this batch. refresh
     * sends action 1 and a load-more sends action 2.
     */
    @Nullable
    public static List<ShortVideo> fetchShortVideos(Context applicationContext, String category, int pageSize, String categoryName, int src, boolean refresh, int indexExcludeAd, boolean saveCache) {
        List<ShortVideo> shortVideos = null;
        try {
            if (indexExcludeAd < 0) {
                LogUtils.error("lastIndexExcludeAd must >= 0: " + indexExcludeAd);
                return null;
            }

            Map<String, String> productMap = new HashMap<>();

            // Logged-in users are identified by username, others by the device UUID;
            // postRecommendHide uses the same rule.
            if (AccountPreferences.getLogin(applicationContext)) {
                productMap.put("uid", AccountPreferences.getUsername(applicationContext));
            } else {
                productMap.put("uid", AccountManager2.getDeviceUuid(applicationContext));
            }
            productMap.put("appplt", "aph");
            productMap.put("appid", applicationContext.getPackageName());
            productMap.put("appver", PackageUtils.getVersionName(applicationContext));
            productMap.put("src", src + "");
            productMap.put("ltag", category);
            productMap.put("version", "1.0.0");
            productMap.put("action", refresh ? "1" : "2");
            productMap.put("num", pageSize + "");

            String listUrl = getFeedListUrl();

            BaseLocalModel baseLocalModel = HttpUtils.doHttp(new OkHttpWrapperClient.Builder().url(listUrl).get(productMap).build());

            shortVideos = parseShortVideoList(baseLocalModel.getData(), category, src);

            int adCount = 0;
            if (shortVideos != null && !shortVideos.isEmpty()) {
                // The raw reply is cached only when it held at least one item, so an empty reply
                // never replaces the cache.
                if (saveCache) {
                    LocalCacheManager.saveLocalString(cacheKey(category), baseLocalModel.getData());
                }
                String[] commentKeys = new String[shortVideos.size()];
                // Items with id 0 are ads. Each item gets lastIndex, its position among non-ad
                // items offset by indexExcludeAd; an ad reuses the index of the non-ad item before
                // it, or indexExcludeAd when it comes first. Example: indexExcludeAd 10 and items
                // video, ad, video give 10, 10 and 11.
                int lastIndex = indexExcludeAd;
                for (int i = 0; i < shortVideos.size(); i++) {
                    ShortVideo shortVideo = shortVideos.get(i);
                    if (shortVideo.id == 0) {
                        // if is ad data
                        adCount++;
                    } else {
                        lastIndex = i - adCount + indexExcludeAd;
                    }
                    shortVideo.indexExcludeAd = lastIndex;
                    // Type 2 items are keyed by "vod_" plus bppchannelid and type 1 items by
                    // "news_" plus id; other types and zero ids leave a null slot so keys stay
                    // aligned with list positions.
                    if (shortVideo.type == 2) {
                        if (shortVideo.bppchannelid != 0) {
                            commentKeys[i] = "vod_" + shortVideo.bppchannelid;
                        }
                    } else if (shortVideo.type == 1) {
                        if (shortVideo.id != 0) {
                            commentKeys[i] = "news_" + shortVideo.id;
                        }
                    }

                }

                // Counts are matched to items by position, which is why this runs before
                // attachAdInfo removes entries; a failure here is logged and the list is returned
                // without counts.
                try {
                    RefCountHandler refCountHandler = new RefCountHandler(applicationContext.getApplicationContext(), commentKeys);
                    int[] commentCount = refCountHandler.fetchCounts();

                    if (commentCount != null && commentCount.length != 0) {
                        for (int i = 0; i < commentCount.length; i++) {
                            shortVideos.get(i).commentCount = commentCount[i];
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error("" + e);
                }
                // Ads are requested only when the reply contained ad placeholders.
                if (adCount > 0) {
                    attachAdInfo(applicationContext, shortVideos, categoryName, adCount);
                }
            }
        } catch (Exception e) {
            LogUtils.error("ShortVideoHandler: " + e.getMessage());
            shortVideos = null;
        }
        return shortVideos;
    }
    /**
     * Rebuilds the list from the cached reply, removes ads and numbers the remaining items 0, 1, 2
     * in order; the decrement after a removal makes the loop check the item that moved into slot
     * i. A missing or unparsable cache gives a null list, which ends in the catch and returns
     * null.
     */
    public static List<ShortVideo> getLocalShortVideos(String category, int src) {
        List<ShortVideo> shortVideos = null;
        String localString = LocalCacheManager.getLocalString(cacheKey(category));
        shortVideos = parseShortVideoList(localString, category, src);

        try {
            for (int i = 0; i < shortVideos.size(); i++) {
                if (shortVideos.get(i).id == 0) {
                    shortVideos.remove(i);
                    i--;
                } else {
                    shortVideos.get(i).indexExcludeAd = i;
                }
            }
        } catch (Exception e) {
            LogUtils.error("getShortVideoListLocal error: " + category + e.getMessage());
            shortVideos = null;
        }
        return shortVideos;
    }


    /**
     * Returns null for an empty string, a non-zero errorCode or a missing items array. The
     * reply-level requestUUID and listType are copied onto every item along with the caller's
     * category and src. If a later item throws, the exception is logged and the items parsed so
     * far are returned.
     */
    private static List<ShortVideo> parseShortVideoList(String response, String category, int src) {
        List<ShortVideo> shortVideos = null;
        if (TextUtils.isEmpty(response)) {
            shortVideos = null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("errorCode") == 0) {

                    JSONArray jsonArray = jsonObject.optJSONArray("items");
                    if (jsonArray != null) {
                        String requestUUID = jsonObject.optString("requestUUID");
                        int listType = jsonObject.optInt("listType");
                        shortVideos = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemObject = jsonArray.getJSONObject(i);
                            if (itemObject != null) {
                                ShortVideo shortVideo = new ShortVideo();
                                shortVideo.requestUUID = requestUUID;
                                shortVideo.categoryName = category;
                                shortVideo.src = src;

                                shortVideo.algorithm = itemObject.optString("algorithm");
                                shortVideo.score = itemObject.optDouble("score");//推荐分数

                                shortVideo.clickcount = itemObject.optInt("clickcount");// 点击数
                                shortVideo.top = itemObject.optInt("top");

                                shortVideo.id = itemObject.optInt("id");
                                shortVideo.type = itemObject.optInt("type");

                                shortVideo.title = itemObject.optString("title");
                                shortVideo.duration = itemObject.optInt("duration");// 时长
                                shortVideo.listType = listType;

                                shortVideo.authorid = itemObject.optString("authorid");
                                shortVideo.author = itemObject.optString("author");

                                shortVideo.nickname = itemObject.optString("nickname");
                                shortVideo.profilephoto = itemObject.optString("profilephoto");
                                shortVideo.releasetime = itemObject.optString("releasetime");
                                shortVideo.coverpictype = itemObject.optInt("coverpictype");
                                shortVideo.sourceId = itemObject.optLong("sourceid");

                                shortVideo.contentType = itemObject.optInt("contenttype");

                                shortVideo.bppchannelid = itemObject.optInt("bppchannelid");

                                shortVideo.recstats = itemObject.optString("recstats");

                                JSONArray coverpiclist = itemObject.optJSONArray("coverpiclist");
                                if (coverpiclist != null) {
                                    shortVideo.coverpiclist = new ArrayList<>();
                                    for (int j = 0; j < coverpiclist.length(); j++) {
                                        JSONObject coverpic = coverpiclist.getJSONObject(j);
                                        if (coverpic != null) {
                                            ShortVideo.Coverpic cp = new ShortVideo.Coverpic();
                                            cp.id = coverpic.optInt("id");
                                            cp.title = coverpic.optString("title");
                                            cp.url = coverpic.optString("url");
                                            cp.orderno = coverpic.optInt("orderno");
                                            shortVideo.coverpiclist.add(cp);
                                        }
                                    }
                                }

                                shortVideos.add(shortVideo);
                            }
                        }
                    } else {
                        shortVideos = null;
                    }
                } else {
                    shortVideos = null;
                }
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }
        return shortVideos;
    }

    /**
     * The raw reply is cached under the category URL only when saveCache is set and the body is
     * non-empty; the parsed list, or null on failure, is returned either way.
     */
    @Nullable
    public static List<ShortVideoMeta> fetchCategories(boolean saveCache) {
        List<ShortVideoMeta> result = null;
        try {
            String url = getCategoryUrl();
            BaseLocalModel baseLocalModel = HttpUtils.doHttp(new OkHttpWrapperClient.Builder().url(url).get(null).build());
            if (saveCache && !TextUtils.isEmpty(baseLocalModel.getData())) {
                LocalCacheManager.saveLocalString(url, baseLocalModel.getData());
            }
            result = parseCategories(baseLocalModel.getData());
        } catch (Exception e) {
            LogUtils.error("getShortCategories: " + e.getMessage());
        }
        return result;
    }

    /**
     * Requests one ad per placeholder: the page name repeats t_ad_4 once per ad, so adCount 3
     * gives three comma-separated entries, and the URL-encoded category is sent as the slot
     * version. Ads are handed out in order to items with id 0; a placeholder with no ad left, or
     * whose ad has no materials, is removed and j steps back to recheck the shifted slot. If the
     * request throws, the placeholders stay in the list without ad data.
     */
    private static void attachAdInfo(Context context, @NonNull List<ShortVideo> shortVideos, String category, int adCount) {
        StringBuilder pageName = new StringBuilder("t_ad_4");
        for (int i = 0; i < adCount - 1; i++) {
            pageName.append(",").append("t_ad_4");
        }
        try {
            com.zalnera.android.ad.AdSlot adSlot = new com.zalnera.android.ad.AdSlot("501015");
            adSlot.setVersion(URLEncoder.encode(category, "UTF-8"));
            adSlot.setIndex(adCount);
            adSlot.setPageName(pageName.toString());
            ArrayList<com.zalnera.android.ad.AdInfo> adInfoList = com.zalnera.android.ad.AdRequester.create(context, null).requestPageAds(adSlot);
            int adInfoListIndex = -1;
            for (int j = 0; j < shortVideos.size(); j++) {
                ShortVideo shortVideo = shortVideos.get(j);
                if (shortVideo != null && shortVideo.id == 0) {
                    adInfoListIndex++;
                    if (adInfoList != null && adInfoListIndex < adInfoList.size()) {
                        com.zalnera.android.ad.AdInfo adInfo = adInfoList.get(adInfoListIndex);
                        if (adInfo != null && adInfo.getMaterialList() != null && !adInfo.getMaterialList().isEmpty()) {
                            shortVideo.adInfo = adInfo;
                        } else {
                            shortVideos.remove(j);
                            j--;
                        }
                    } else {
                        shortVideos.remove(j);
                        j--;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("load native ad error: " + e.getMessage());
        }
    }

    /**
     * Hides an item by posting action 3 to the hide endpoint.
     */
    public static boolean hideFeed(Context context, int id) {
        return postRecommendHide(context, id, 3);
    }

    /**
     * Posts uid, cid and action as a form; returns true only when the reply is non-empty JSON with
     * errorCode 0, and logs the server's message otherwise.
     */
    public static boolean postRecommendHide(Context context, int id, int action) {
        boolean result = false;

        Map<String, String> productMap = new HashMap<>();

        if (AccountPreferences.getLogin(context)) {
            productMap.put("uid", AccountPreferences.getUsername(context));
        } else {
            productMap.put("uid", AccountManager2.getDeviceUuid(context));
        }

        productMap.put("cid", id + "");
        productMap.put("action", action + "");
        try {
            String url = useTestServer ? "http://10.200.21.217:8080/recommend/feed/hide" :
                    "http://userhub.api.video.example/recommend/feed/hide";
            BaseLocalModel baseLocalModel = HttpUtils.doHttp(new OkHttpWrapperClient.Builder().url(url).postForm(productMap).build());

            if (!TextUtils.isEmpty(baseLocalModel.getData())) {
                JSONObject jsonObject = new JSONObject(baseLocalModel.getData());
                int errorCode = jsonObject.optInt("errorCode");
                String errorMessage = jsonObject.optString("errorMessage");
                if (errorCode == 0) {
                    result = (true);
                } else {
                    LogUtils.error(errorMessage);
                }
            }
        } catch (Exception e) {
            LogUtils.error("" + "postRecommendHide " + e);
        }
        return result;
    }
    private static String getFeedListUrl() {
        return useTestServer ? "http://10.200.20.185:8080/recommend/feed/list" :
                "http://feed.recommend.video.example/recommend/feed/list";
    }

    private static String getCategoryUrl() {
        return useTestServer ? "http://wemedia.detail.qa.video.example/api/v1/catalog" :
                "http://wmdetail.api.video.example/api/v1/catalog";
    }

    /**
     * Returns null for an empty string or a non-zero err. A reply with err 0 but no data array
     * throws in the loop and, after logging, returns the empty list already created.
     */
    private static List<ShortVideoMeta> parseCategories(String string) {
        List<ShortVideoMeta> ShortVideoMetas = null;
        if (TextUtils.isEmpty(string)) {
            ShortVideoMetas = null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(string);
                if (jsonObject.optInt("err") == 0) {
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    ShortVideoMetas = new ArrayList<>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject object = dataArray.getJSONObject(i);
                        ShortVideoMeta meta = new ShortVideoMeta();
                        meta.id = object.optString("id");
                        meta.name = object.optString("name");
                        meta.rank = object.optString("rank");
                        ShortVideoMetas.add(meta);
                    }
                } else {
                    ShortVideoMetas = null;
                }
            } catch (Exception e) {
                LogUtils.error("parseShortVideoCategory error " + e.getMessage());
            }
        }
        return ShortVideoMetas;
    }

    /**
     * Parses a reply the caller already holds, leaving the category unset on the items.
     */
    public static List<ShortVideo> getShortVideoList(String response, int src) {
        return parseShortVideoList(response, null, src);
    }
}

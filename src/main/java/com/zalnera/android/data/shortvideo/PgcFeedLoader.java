/*
 * Loads one author's feed a page at a time over HTTP and turns each JSON reply into a FeedPage.
 * loadNext and reload each build a URL from the encoded author and the current page, fetch it with
 * caching off, parse it with parseResponse, add comment counts through RefCountHandler, then
 * advance the paging state. The page number, running item count and end flag change only after a
 * reply whose error code is zero, so a failed request leaves the next call asking for the same
 * page. Both loaders block on the network and are marked for worker threads.
 */
package com.zalnera.android.data.shortvideo;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.zalnera.android.data.commentsv3.handler.RefCountHandler;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.shortvideo.model.FeedPage;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PgcFeedLoader {

    /**
     * One-based page sent as pn; reload sets it back to 1 and each successful reply moves it on by
     * one.
     */
    private int pageNumber = 1;
    private int pageSize = 10;

    /**
     * Videos received since the last reload, compared with the page's reported item total to
     * detect the end.
     */
    private int itemCount;
    private String encodedAuthor;
    /**
     * Once true, loadNext returns an end-marker page without touching the network.
     */
    private boolean noMoreData;

    private final Context context;

    /**
     * The author is URL-encoded once here as UTF-8 so every page URL can embed it; if encoding
     * fails the raw string is used.
     */
    public PgcFeedLoader(Context context, String author) {
        this.context = context;
        try {
            encodedAuthor = URLEncoder.encode(author, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.error("getPgcFeedList encode error");
            encodedAuthor = author;
        }
    }

    /**
     * Returns null when the text is not valid JSON. Reply fields go into FeedPage by this fixed
     * mapping, whatever the field names suggest: errorCode goes to total, which updatePaging reads
     * as the success check, and the result's number goes to kind, the item total used for end
     * detection. videos stays null when tuWenResult or tuWens is absent, and labels stays null for
     * items without coverpiclist.
     */
    public static FeedPage parseResponse(@NonNull String response) {
        FeedPage feedPage = null;
        try {
            JSONObject root = new JSONObject(response);
            feedPage = new FeedPage();
            feedPage.total = root.optInt("errorCode");
            feedPage.title = root.optString("msg");
            if (root.has("tuWenResult")) {
                JSONObject result = root.getJSONObject("tuWenResult");
                feedPage.cover = result.optString("author");
                feedPage.kind = result.optInt("number");
                if (result.has("tuWens")) {
                    JSONArray tuWens = result.getJSONArray("tuWens");
                    feedPage.videos = new ArrayList<>();
                    for (int i = 0; i < tuWens.length(); i++) {
                        JSONObject item = tuWens.getJSONObject(i);
                        FeedPage.VideoItem videoItem = new FeedPage.VideoItem();
                        videoItem.id = item.optLong("id");
                        videoItem.type = item.optInt("type");
                        videoItem.title = item.optString("title");
                        videoItem.description = item.optString("description");
                        videoItem.duration = item.optInt("cataid");
                        videoItem.playUrl = item.optString("cataname");
                        videoItem.status = item.optInt("authorid");

                        videoItem.shareUrl = item.optString("author");

                        videoItem.releaseTime = item.optString("releasetime");
                        videoItem.commentCount = item.optInt("coverpictype");

                        videoItem.publishTime = item.optLong("channelid");
                        videoItem.updateTime = item.optLong("views");
                        videoItem.author = item.optString("tag");
                        videoItem.authorIcon = item.optString("createtime");

                        videoItem.category = item.optString("createuser");
                        videoItem.tag = item.optString("updatetime");
                        videoItem.source = item.optString("updateuser");

                        if (item.has("coverpiclist")) {
                            videoItem.labels = new ArrayList<>();
                            JSONArray coverpiclist = item.getJSONArray("coverpiclist");
                            for (int j = 0; j < coverpiclist.length(); j++) {
                                JSONObject label = coverpiclist.getJSONObject(j);
                                FeedPage.Label videoLabel = new FeedPage.Label();
                                videoLabel.id = label.optInt("id");
                                videoLabel.name = label.optString("title");
                                videoLabel.icon = label.optString("url");
                                videoLabel.count = label.optLong("orderno");
                                videoItem.labels.add(videoLabel);
                            }
                        }
                        feedPage.videos.add(videoItem);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            feedPage = null;
        }
        return feedPage;
    }

    /**
     * Keys are "vod_" plus each item's publishTime in list order, and count i is stored in the
     * resolution field of item i. A null page or an empty video list is skipped, and any exception
     * is logged so the page is still returned without counts.
     */
    private static void attachCommentCounts(Context context, FeedPage feedPage) {
        if (feedPage != null && feedPage.videos != null && !feedPage.videos.isEmpty()) {
            String[] commentKeys = new String[feedPage.videos.size()];
            for (int i = 0; i < feedPage.videos.size(); i++) {
                commentKeys[i] = "vod_" + feedPage.videos.get(i).publishTime;
            }
            try {
                RefCountHandler refCountHandler = new RefCountHandler(context, commentKeys);
                int[] commentCount = refCountHandler.fetchCounts();
                if (commentCount != null && commentCount.length != 0) {
                    for (int i = 0; i < commentCount.length; i++) {
                        feedPage.videos.get(i).resolution = commentCount[i];
                    }
                }
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }
    }

    /**
     * Only a non-null page with total zero advances paging. Example: kind 25 with pages of 10, 10
     * and 5 items gives itemCount 10, 20, 25, and the third page sets noMoreData; a kind of zero
     * or less never ends paging. pageNumber advances even when the page has no video list.
     */
    private void updatePaging(FeedPage result) {
        if (result != null && result.total == 0) {
            if (result.videos != null) {
                itemCount += result.videos.size();
                if (itemCount >= result.kind && result.kind > 0) {
                    noMoreData = true;
                }
            }
            pageNumber++;
        }
    }

    /**
     * Returns null on an empty body or any exception, which callers see as a failed load.
     */
    private static FeedPage fetchFeed(@NonNull String url) {
        try {
            BaseLocalModel model = HttpUtils.doHttp(new OkHttpWrapperClient.Builder()
                    .url(url)
                    .enableCache(false)
                    .get()
                    .build());
            if (!TextUtils.isEmpty(model.getData())) {
                return parseResponse(model.getData());
            }
        } catch (Exception e) {
            LogUtils.error("loadPgcFeedList: " + e.getMessage());
        }
        return null;
    }

    @NonNull
    private String buildUrl() {
        // The bip and platform auth parameters are appended only when a context exists.
        return "http://so.api.video.example/tuWenSearch.api?author=" + encodedAuthor +
                "&pn=" + pageNumber +
                "&ps=" + pageSize +
                (context == null ? "" : DataCommon.addBipParam(context)) +
                (context == null ? "" : DataCommon.addPpiPlatformAuth(context));
    }

    @WorkerThread
    public FeedPage loadNext() {
        if (noMoreData) {
            return new FeedPage(true);
        }
        // A null result passes through both steps unchanged and is returned as null.
        FeedPage result = fetchFeed(buildUrl());
        attachCommentCounts(context, result);
        updatePaging(result);
        return result;
    }

    /**
     * Only the page number and end flag are written; itemCount is not.
     */
    public void saveState(@NonNull Bundle outState) {
        outState.putInt("save_pn", pageNumber);
        outState.putBoolean("save_no_data", noMoreData);
    }

    @WorkerThread
    public FeedPage reload() {
        // noMoreData is cleared here, so a loader that had reached the end pages again after a reload.
        noMoreData = false;
        // Counters are reset before the fetch so buildUrl asks for page 1 and the new items start
        // a fresh count.
        itemCount = 0;
        pageNumber = 1;
        FeedPage result = fetchFeed(buildUrl());
        attachCommentCounts(context, result);
        updatePaging(result);
        return result;
    }
}

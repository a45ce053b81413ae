package com.zalnera.android.teninfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Fetches and parses the pages of the ten-info list. The answer is
 * {"err":0,"date":"yyyy-MM-dd","prepage":url,"nextpage":url,
 * "list":[{"id":..,"title":..,"index":..,"videos":[{"vid":..,"title":..,"sloturl":..}]}]}.
 */
public class TenInfoRequest {

    private static final String PAGE_URL = "http://cms.api.videohub.example/cms/v1/ten/info";

    /**
     * The first page: the one holding the video vid, or else the day given by date (both may be
     * empty for the latest day). Null when the request or the answer fails.
     */
    public static TenInfoPage requestPage(Context context, String date, String vid) {
        Bundle params = new Bundle();
        params.putString("platform", "aph");
        if (!TextUtils.isEmpty(vid)) {
            params.putString("vid", vid);
        }
        if (!TextUtils.isEmpty(date)) {
            params.putString("date", date);
        }
        BaseLocalModel model = HttpUtils.httpGets(PAGE_URL, params);
        return model == null ? null : parsePage(model.getData());
    }

    /** The page of an answer, or null for an empty, broken or error answer. */
    public static TenInfoPage parsePage(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            if (root.optInt("err") != 0) {
                return null;
            }
            TenInfoPage page = new TenInfoPage();
            String date = root.optString("date");
            if (!TextUtils.isEmpty(date)) {
                page.date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
            }
            page.prePage = root.optString("prepage");
            page.nextPage = root.optString("nextpage");
            JSONArray list = root.optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                ChannelDetailInfo topic = new ChannelDetailInfo();
                topic.setVid(item.optLong("id"));
                topic.setTitle(item.optString("title"));
                topic.detailIndex = item.optString("index");
                ArrayList<Video> videos = new ArrayList<Video>();
                JSONArray array = item.optJSONArray("videos");
                for (int j = 0; array != null && j < array.length(); j++) {
                    JSONObject v = array.getJSONObject(j);
                    Video video = new Video();
                    video.vid = v.optLong("vid");
                    video.title = v.optString("title");
                    video.sloturl = v.optString("sloturl");
                    videos.add(video);
                }
                topic.setVideoList(videos);
                page.topics.add(topic);
            }
            return page;
        } catch (Exception e) {
            LogUtils.error("ten info page: " + e);
            return null;
        }
    }
}

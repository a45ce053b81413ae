package com.zalnera.android.data.search.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zalnera.android.data.model.ChannelDetailInfo;

/**
 * One video of a search answer: an album, a virtual album, a game or a group of short previews.
 */
public class Video implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;
    public String title;
    public int type;
    public int vt;
    public String vsTitle;
    public boolean isVirtual;
    public int icon;
    public int contentTypeTrueValue;
    public int durationSeconds;
    public int denyDownload;
    public long views;
    public double score;
    public int year;
    public String area;
    public String catalog;
    public String coverPic;
    public String shotPic;
    public int comingStatus;
    public String intro;
    /** Games: the game id, icon, rating, package and download link. */
    public String gid;
    public String ico;
    public String point;
    public String packageName;
    public String downUrl;
    /** The web page of a game's activity, if it has one. */
    public String link;
    public List<String> actors;
    public List<String> directors;
    public List<PrevueInfo> subChannels;
    /** The short previews of a preview group; null for any other video. */
    public List<Video> shortVideos;

    /**
     * Returns null for a null object. Missing numbers read as 0 and missing strings as "".
     */
    public static Video parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Video video = new Video();
        video.id = jsonObject.optInt("id");
        video.title = jsonObject.optString("title");
        video.type = jsonObject.optInt("type");
        video.vt = jsonObject.optInt("vt");
        video.vsTitle = jsonObject.optString("vsTitle");
        video.isVirtual = jsonObject.optBoolean("isVirtual");
        video.icon = jsonObject.optInt("icon");
        video.contentTypeTrueValue = jsonObject.optInt("contentTypeTrueValue");
        video.durationSeconds = jsonObject.optInt("durationSeconds");
        video.denyDownload = jsonObject.optInt("denyDownload");
        video.views = jsonObject.optLong("views");
        // Given the default 0, a missing or non-numeric score reads 0 rather than NaN.
        video.score = jsonObject.optDouble("score", 0);
        video.year = jsonObject.optInt("year");
        video.area = jsonObject.optString("area");
        video.catalog = jsonObject.optString("catalog");
        video.coverPic = jsonObject.optString("coverPic");
        video.shotPic = jsonObject.optString("shotPic");
        video.comingStatus = jsonObject.optInt("comingStatus");
        video.intro = jsonObject.optString("intro");
        video.gid = jsonObject.optString("gid");
        video.ico = jsonObject.optString("ico");
        video.point = jsonObject.optString("point");
        video.packageName = jsonObject.optString("packageName");
        video.downUrl = jsonObject.optString("downUrl");
        video.link = jsonObject.optString("link");
        // Null when the array is absent; getActors and getDirectors then return "".
        video.actors = parseNames(jsonObject.optJSONArray("actors"));
        video.directors = parseNames(jsonObject.optJSONArray("directors"));
        video.subChannels = PrevueInfo.parseList(jsonObject.optJSONArray("subChannels"));
        // Parsed with the same rules as any video. It is non-null whenever the array is present,
        // even when the array is empty.
        video.shortVideos = parseList(jsonObject.optJSONArray("shortVideos"));
        return video;
    }

    /**
     * Returns null for a null array; non-object entries become null elements.
     */
    public static List<Video> parseList(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List<Video> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Null elements are kept, so the list's indexes match the answer's. Readers must skip
            // nulls.
            list.add(parse(jsonArray.optJSONObject(i)));
        }
        return list;
    }

    private static List<String> parseNames(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(jsonArray.optString(i));
        }
        return list;
    }

    private static String join(List<String> names) {
        if (names == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            // A space goes only between names: ["A", "B"] gives "A B", and an empty list gives "".
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(name);
        }
        return sb.toString();
    }

    /** The actors' names, joined by spaces; "" when there are none. */
    public String getActors() {
        return join(actors);
    }

    /** The directors' names, joined by spaces; "" when there are none. */
    public String getDirectors() {
        return join(directors);
    }

    /** A group of short previews, whose shortVideos the list shows in place of episodes. */
    public boolean isPreviewGroups() {
        // True even for an empty shortVideos array, which then lists no episodes.
        return shortVideos != null;
    }

    /**
     * The detail that the episode picker lists for a preview group: the group's title and id,
     * with each short preview as one episode.
     */
    public static ChannelDetailInfo video2ChannelDetailInfo(Video video) {
        // video must not be null. A video that is not a preview group gives an empty episode list.
        ChannelDetailInfo detail = new ChannelDetailInfo(video.id);
        detail.setTitle(video.title);
        detail.setImgurl(video.coverPic);
        detail.denyDownload = video.denyDownload;
        // The full name is needed because this class is also named Video.
        ArrayList<com.zalnera.android.data.model.Video> videoList = new ArrayList<>();
        if (video.shortVideos != null) {
            for (Video shortVideo : video.shortVideos) {
                com.zalnera.android.data.model.Video item =
                        new com.zalnera.android.data.model.Video(shortVideo.title, "", shortVideo.id);
                item.durationSecond = shortVideo.durationSeconds;
                item.imgUrl = shortVideo.coverPic;
                item.denyDownload = shortVideo.denyDownload;
                videoList.add(item);
            }
        }
        detail.setVideoList(videoList);
        // Kept equal to the list size: 0 when there are no short previews.
        detail.setVideo_list_count(videoList.size());
        return detail;
    }
}

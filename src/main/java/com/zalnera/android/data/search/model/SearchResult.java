/*
 * Assembles one search response. parse fills the suggestion and keyword strings, the people
 * result, the video result, the hit fields and the filter items. It also records the response
 * context in a static field shared by all instances. The getters reach into videoResult or
 * peopleResult and return null when that part is absent, while the count methods turn null into 0.
 * mergeFrom and mergeVideoResult fold a later response into this one, either appending videos of
 * scope types 0 and 1 or swapping in the other result's scope 1.
 */
package com.zalnera.android.data.search.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索结果，来自API：videoResult，peopleResult等。
 */
public class SearchResult {

    /**
     * 智能联想词
     */
    public List<String> suggestWords;
    /**
     * 搜索关键字
     */
    public List<String> keywords;
    /**
     * 人物搜索结果
     */
    public PeopleSearchResult peopleResult;
    /**
     * 普通视频搜索结果
     */
    public VideoResult videoResult;
    /**
     * 命中项目列表
     */
    public List<SearchHitField> filterTypes;
    /**
     * Whether the keyword hit any field, so that the result brings its own filter navigation.
     */
    public boolean hitFields;

    /**
     * 筛选项
     */
    public Map<Integer, List<FilterOption>> filterItems;

    /**
     * 动态人物
     */
    public String dynamicFigure;

    /**
     * Read from the isFFMode key, and false when the key is missing.
     */
    public boolean isFfMode;

    /**
     * Static, so every parse overwrites it: it holds the context of the most recently parsed
     * response, not of any one instance, and a missing key stores "".
     */
    public static String searchContext;

    private int countVideos(List<Video> l) {
        return l != null ? l.size() : 0;
    }

    public static SearchResult parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        SearchResult result = new SearchResult();
        result.suggestWords = parseStrings(jsonObject.optJSONArray("suggestWords"));
        result.keywords = parseStrings(jsonObject.optJSONArray("keywords"));
        result.peopleResult = PeopleSearchResult.parse(jsonObject.optJSONObject("peopleResult"));
        result.videoResult = VideoResult.parse(jsonObject.optJSONObject("videoResult"));
        result.filterTypes = SearchHitField.parseList(jsonObject.optJSONArray("hitFields"));
        // Derived rather than read: true only when hitFields parsed to a non-empty list, so an
        // absent key and an empty array both give false.
        result.hitFields = result.filterTypes != null && !result.filterTypes.isEmpty();
        result.filterItems = FilterOption.parseFilterMap(jsonObject.optJSONArray("filterItems"));
        result.dynamicFigure = jsonObject.optString("dynamicFigure");
        result.isFfMode = jsonObject.optBoolean("isFFMode", false);
        searchContext = jsonObject.optString("context");
        return result;
    }

    private static List<String> parseStrings(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        // optString turns each element into text, so a number 5 becomes "5".
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(jsonArray.optString(i));
        }
        return list;
    }

    public Actor getPeopleInfo() {
        return peopleResult != null ? peopleResult.people : null;
    }

    public void mergeFrom(SearchResult result) {
        // The getters return the live lists held in the scopes, so addAll grows this result's own
        // scope lists. Nothing is appended when either side lacks the scope. Example: 10 type 0
        // videos here plus 10 in result gives 20.
        if (result.getVideosType0() != null && getVideosType0() != null) {
            getVideosType0().addAll(result.getVideosType0());
        }
        if (result.getVideosType1() != null && getVideosType1() != null) {
            getVideosType1().addAll(result.getVideosType1());
        }
    }

    public List<Video> getPeopleScopedVideos() {
        return peopleResult != null ? peopleResult.getVideos() : null;
    }

    public void mergeVideoResult(SearchResult result) {
        if (videoResult == null || result == null || result.videoResult == null) {
            return;
        }
        // Only scope 1 is taken over: setScope drops this result's current scope 1 and appends the
        // other result's one, so both results then hold the same scope object.
        videoResult.setScope(result.videoResult.getScope(1));
    }

    public List<Video> getPeopleVideos() {
        return peopleResult != null ? peopleResult.videos : null;
    }

    public List<Video> getVideosType2() {
        return videoResult != null ? videoResult.getType2Videos() : null;
    }

    public List<Video> getVideosType3() {
        return videoResult != null ? videoResult.getType3Videos() : null;
    }

    public List<Video> getVideosType0() {
        return videoResult != null ? videoResult.getType0Videos() : null;
    }

    public List<Video> getVideosMixed1() {
        return videoResult != null ? videoResult.getMixedVideos1() : null;
    }

    public List<Video> getVideosMixed3() {
        return videoResult != null ? videoResult.getMixedVideos3() : null;
    }

    public List<Video> getVideosMixed2() {
        return videoResult != null ? videoResult.getMixedVideos2() : null;
    }

    public int getVideosMixed1Count() {
        List<Video> videos = getVideosMixed1();
        return videos != null ? videos.size() : 0;
    }

    public List<Video> getVideosType1() {
        return videoResult != null ? videoResult.getType1Videos() : null;
    }

    public List<Video> getVideosType4() {
        return videoResult != null ? videoResult.getType4Videos() : null;
    }

    public ScopedVideoList getScopeType1() {
        return videoResult != null ? videoResult.getScope(1) : null;
    }

    public ScopedVideoList getScopeType0() {
        return videoResult != null ? videoResult.getScope(0) : null;
    }

    /**
     * Adds the people videos, the first people scope's videos and scope types 2, 3, 0 and 1; scope
     * 4 and the mixed lists are not counted. Example: 2 people videos, 5 people scoped videos, and
     * 3, 0, 4 and 6 videos in types 2, 3, 0 and 1 give 20.
     */
    public int getTotalVideoCount() {
        int total = 0;
        total += countVideos(getPeopleVideos());
        total += countVideos(getPeopleScopedVideos());
        total += countVideos(getVideosType2());
        total += countVideos(getVideosType3());
        total += countVideos(getVideosType0());
        total += countVideos(getVideosType1());
        return total;
    }

    public int getPeopleScopedVideoCount() {
        return countVideos(getPeopleScopedVideos());
    }

    public int getVideosType0Count() {
        return countVideos(getVideosType0());
    }

    public int getVideosType1Count() {
        return countVideos(getVideosType1());
    }

    public List<SearchDimension> getAdvancedFilters() {
        return videoResult != null ? videoResult.advancedFilters : null;
    }

}

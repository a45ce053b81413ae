package com.zalnera.android.data.search.model;

import java.util.List;

import org.json.JSONObject;

public class PeopleSearchResult {

    public List<Video> videos;
    public Actor people;
    public List<ScopedVideoList> scopedVideos;

    /**
     * Returns null for a null object; a missing "people" or "scopedVideosList" is passed on to the
     * nested parsers. videos is filled by the caller, which moves the first type 1 videos here.
     */
    public static PeopleSearchResult parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        PeopleSearchResult result = new PeopleSearchResult();
        result.people = Actor.parse(jsonObject.optJSONObject("people"));
        result.scopedVideos = ScopedVideoList.parseList(jsonObject.optJSONArray("scopedVideosList"));
        return result;
    }

    /**
     * Only the first scoped list counts; returns null when there are no scopes, not an empty list.
     */
    public List<Video> getVideos() {
        if (scopedVideos == null || scopedVideos.size() == 0) {
            return null;
        } else {
            return scopedVideos.get(0).videos;
        }
    }
}

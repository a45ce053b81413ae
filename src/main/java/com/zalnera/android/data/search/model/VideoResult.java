/*
 * Holds the scoped video lists of a search and the filters shown with them. parse reads the scopes
 * and advanced filters, sorts the navigation categories by rank, adds them as one more filter
 * dimension and sorts the whole filter list. Lookups use the first scope whose scopeType matches.
 * Some return that scope's own list, while the mixed getters copy the matching videos of scope 7
 * into a new list.
 */
package com.zalnera.android.data.search.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoResult {

    public int showNumber;
    public List<ScopedVideoList> scopes;
    /**
     * 高级筛选器
     */
    public List<SearchDimension> advancedFilters;

    public static VideoResult parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        VideoResult result = new VideoResult();
        result.showNumber = jsonObject.optInt("showNumber");
        result.scopes = ScopedVideoList.parseList(jsonObject.optJSONArray("scopedVideosList"));
        result.advancedFilters = SearchDimension.parseList(jsonObject.optJSONArray("advancedFilters"));
        List<SearchCategory> navigationList = SearchCategory.parseList(jsonObject.optJSONArray("navigation"));
        // Navigation is ranked before it becomes a dimension. The finished filter list is sorted
        // again below, so the added dimension's position depends on sortBySort rather than on
        // being appended last.
        SearchCategory.sortByRank(navigationList);
        SearchDimension navigationDimension = SearchDimension.fromCategories(navigationList, "type", "");
        if (navigationDimension != null) {
            // Created here so a navigation dimension is kept even when the response had no
            // advancedFilters.
            if (result.advancedFilters == null) {
                result.advancedFilters = new ArrayList<>();
            }
            result.advancedFilters.add(navigationDimension);
        }
        SearchDimension.sortBySort(result.advancedFilters);
        return result;
    }

    /**
     * A type argument of -1 fills an unused slot. Returns null when there are no scopes, no scope
     * of that type or no video list; otherwise it returns a new list in the original order.
     */
    private List<Video> filterScopeVideos(int scopeType, int videoType01, int videoType02, int videoType03) {
        if (scopes == null) {
            return null;
        }
        ScopedVideoList target = null;
        for (ScopedVideoList scopedVideoList : scopes) {
            if (scopedVideoList.scopeType == scopeType) {
                target = scopedVideoList;
                break;
            }
        }
        if (target == null) {
            return null;
        }
        List<Video> original = target.videos;
        List<Video> result = new ArrayList<>();
        if (original != null) {
            for (Video video : original) {
                if (video.type == videoType01 || video.type == videoType02 || video.type == videoType03) {
                    result.add(video);
                }
            }
            return result;
        }
        return null;
    }

    private List<Video> getScopeVideos(int scopeType) {
        if (scopes == null) {
            return null;
        }
        for (ScopedVideoList scopedVideoList : scopes) {
            if (scopedVideoList.scopeType == scopeType) {
                return scopedVideoList.videos;
            }
        }
        return null;
    }

    public ScopedVideoList getScope(int type) {
        if (scopes == null) {
            return null;
        }
        for (ScopedVideoList scopedVideoList : scopes) {
            if (scopedVideoList.scopeType == type) {
                return scopedVideoList;
            }
        }
        return null;
    }

    public List<Video> getType2Videos() {
        return getScopeVideos(2);
    }

    public void setScope(ScopedVideoList scope) {
        if (scope == null || scopes == null) {
            return;
        }
        // Removes the scope of type 1 whatever the type of the scope being added, then appends the
        // new one at the end of the list.
        scopes.remove(getScope(1));
        scopes.add(scope);
    }

    public List<Video> getType3Videos() {
        return getScopeVideos(3);
    }

    public List<Video> getType0Videos() {
        return getScopeVideos(0);
    }

    /**
     * Example: scope 7 videos of types 1, 3, 5 and 2 give 1, 3 and 2 here, 3 from getMixedVideos2
     * and 2 from getMixedVideos3.
     */
    public List<Video> getMixedVideos1() {
        return filterScopeVideos(7, 1, 2, 3);
    }

    public List<Video> getMixedVideos2() {
        return filterScopeVideos(7, 3, -1, -1);
    }

    public List<Video> getType4Videos() {
        return getScopeVideos(4);
    }

    public List<Video> getMixedVideos3() {
        return filterScopeVideos(7, -1, 2, -1);
    }

    public List<Video> getType1Videos() {
        return getScopeVideos(1);
    }

}

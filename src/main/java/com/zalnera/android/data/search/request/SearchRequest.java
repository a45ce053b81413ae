package com.zalnera.android.data.search.request;

import android.content.Context;

import com.zalnera.android.data.PpiHelper;
import com.zalnera.android.data.search.model.SearchResult;
import com.zalnera.android.util.PackageUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body of a uniSearch call: the keyword, the type or the filter ids chosen, the page, and the
 * app's fields that fillFields adds. toString gives the JSON that SearchClient posts.
 */
public class SearchRequest {

    /** No type chosen: every type is searched. */
    public static final int TYPE_ALL = -2;
    /** The list that a page asks for: all sections, the main videos, or the related ones. */
    private static final String SCOPE_ALL = "all";
    private static final String SCOPE_MAIN = "main";
    private static final String SCOPE_RELATED = "related";
    /**
     * Every page asks for 20 videos.
     */
    private static final int PAGE_SIZE = 20;

    /** The advanced filters chosen (key to value), sent as they are. */
    public Map<String, Object> extraParams;

    private final Context context;
    private final String keyword;
    private int type = TYPE_ALL;
    private List<Integer> filterIds;
    /**
     * Pages count from 1. Only pages above 1 send the previous answer's context.
     */
    private int page = 1;
    private String scope = SCOPE_ALL;
    private String appId;
    private String appVersion;
    private String ppi;
    private String searchContext;

    private SearchRequest(Context context, String keyword) {
        this.context = context;
        this.keyword = keyword;
    }

    /**
     * The first page, all sections, every type.
     */
    public static SearchRequest create(Context context, String keyword) {
        return new SearchRequest(context, keyword);
    }

    public static SearchRequest createWithType(Context context, String keyword, int type) {
        SearchRequest request = new SearchRequest(context, keyword);
        request.type = type;
        return request;
    }

    /**
     * The type stays TYPE_ALL, so only the filter ids narrow the search.
     */
    public static SearchRequest createWithFilters(Context context, String keyword, List<Integer> filterIds) {
        SearchRequest request = new SearchRequest(context, keyword);
        request.filterIds = filterIds;
        return request;
    }

    /** A page of the related videos of one type. */
    public static SearchRequest createWithSortType(Context context, String keyword, int type, int page) {
        SearchRequest request = createWithType(context, keyword, type);
        request.page = page;
        request.scope = SCOPE_RELATED;
        return request;
    }

    /** A page of the related videos under the chosen filters. */
    public static SearchRequest createWithFilterListAndType(Context context, String keyword, List<Integer> filterIds, int page) {
        SearchRequest request = createWithFilters(context, keyword, filterIds);
        request.page = page;
        request.scope = SCOPE_RELATED;
        return request;
    }

    /** A further page of the main videos of one type. */
    public static SearchRequest createWithPageSize(Context context, String keyword, int type, int page) {
        SearchRequest request = createWithType(context, keyword, type);
        request.page = page;
        request.scope = SCOPE_MAIN;
        return request;
    }

    /** A further page of the main videos under the chosen filters. */
    public static SearchRequest createWithFilterList(Context context, String keyword, List<Integer> filterIds, int page) {
        SearchRequest request = createWithFilters(context, keyword, filterIds);
        request.page = page;
        request.scope = SCOPE_MAIN;
        return request;
    }

    /**
     * Adds the app's id, version and screen, and for a later page the context the last answer
     * gave, so that the server goes on from it.
     */
    public void fillFields() {
        // Must run before toString. put with a null value leaves the key out, so appid, appver and
        // ppi are missing otherwise.
        appId = context.getPackageName();
        appVersion = PackageUtils.getVersionName(context);
        ppi = PpiHelper.getPpi(context);
        // Page 1 always starts fresh. A later page reuses the context the last answer stored, so
        // the pages must belong to the same search.
        searchContext = page > 1 ? SearchResult.searchContext : null;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("keyword", keyword);
            json.put("scope", scope);
            json.put("page", page);
            json.put("pageSize", PAGE_SIZE);
            if (type != TYPE_ALL) {
                json.put("type", type);
            }
            if (filterIds != null) {
                JSONArray ids = new JSONArray();
                for (Integer id : filterIds) {
                    ids.put(id);
                }
                json.put("filterIds", ids);
            }
            if (extraParams != null) {
                // The map's entries become keys of one nested object, with their values' types
                // kept.
                json.put("filters", new JSONObject(extraParams));
            }
            json.put("appid", appId);
            json.put("appver", appVersion);
            json.put("appplt", "aph");
            json.put("platform", "androidphone");
            json.put("ppi", ppi);
            // An empty context is not sent.
            if (searchContext != null && searchContext.length() > 0) {
                json.put("context", searchContext);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}

/*
 * Request parameter bean extending BaseReqParameter with type, sort and paging fields. The public
 * constants list the string values this class provides for type and sortBy. The setters still
 * accept any string or null.
 */
package com.selterel.tga.sdk.parameter;

import com.selterel.basedomain.biz.base.BaseReqParameter;

public class PPStreamListReqParameter extends BaseReqParameter {
    public static final String TYPE_GAME = "game";
    public static final String TYPE_PPTV = "pptv";
    public static final String TYPE_BELLE = "belle";
    public static final String SORT_NEWEST = "newest";
    public static final String SORT_TOP = "top";
    public static final String SORT_VIEWS = "views";
    public static final String SORT_FOLLOWERS = "followers";

    private String type;
    private String sortBy;
    private int startIndex;
    /**
     * Defaults to 10 when never set, while startIndex and offline default to 0 and type and sortBy
     * to null. A caller paging by tens can therefore set only startIndex, e.g. 0, 10, 20.
     */
    private int maxResults = 10;
    private int offline;

    public int getMaxResults() {
        return maxResults;
    }

    public int getOffline() {
        return offline;
    }

    public String getSortBy() {
        return sortBy;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public String getType() {
        return type;
    }

    /**
     * Overrides the default of 10. No bounds are checked, so zero or negative values pass through.
     */
    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setType(String type) {
        this.type = type;
    }
}

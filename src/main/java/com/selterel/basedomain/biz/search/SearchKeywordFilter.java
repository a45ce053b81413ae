/*
 * Holds a process-wide static keyword array and tests single keywords against it by exact,
 * case-sensitive match.
 */
package com.selterel.basedomain.biz.search;

import android.text.TextUtils;

public class SearchKeywordFilter {
    private static String[] filterKeywords;

    /**
     * 设置过滤词
     */
    public static void setFilterKeywords(String[] keywords) {
        filterKeywords = keywords;
    }

    /**
     * 是否在办黑名单中（空关键词也视为过滤）
     */
    public static boolean isFiltered(String keyword) {
        // Empty or null keywords always count as filtered; with no array set, nothing else is.
        if (!TextUtils.isEmpty(keyword)) {
            if (filterKeywords != null) {
                for (String filterKeyword : filterKeywords) {
                    if (keyword.equals(filterKeyword)) {
                        return true;
                    }
                }
            }
        } else {
            return true;
        }
        return false;
    }
}

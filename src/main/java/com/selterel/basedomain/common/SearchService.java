/*
 * Declares keyword search and suggestion calls; the two paged searches share one untyped signature
 * and result type.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.entity.clean.BaseListItem;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.entity.clean.search.SearchBean;

import java.util.List;

import rx.Observable;

/**
 * 搜索主服务
 */

public interface SearchService extends ServiceContext {
    Observable<BaseListItem<SearchBean>> searchResult(Object keyword, Object pageNum, Object pageSize);

    /**
     * Suggestions arrive as a list of strings wrapped in BaseBean.
     */
    Observable<BaseBean<List<String>>> getSearchSuggestions(String word);

    Observable<BaseListItem<SearchBean>> searchPage(Object keyword, Object pageNum, Object pageSize);
}

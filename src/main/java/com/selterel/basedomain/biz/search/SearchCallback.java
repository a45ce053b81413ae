/*
 * Receives a search page of SearchBean items or an error, each tagged with the reload flag of its
 * request.
 */
package com.selterel.basedomain.biz.search;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.entity.clean.BaseListItem;
import com.selterel.basedomain.entity.clean.search.SearchBean;

public interface SearchCallback extends BaseCallback {
    void onSearchResult(boolean reload, BaseListItem<SearchBean> response);

    void onSearchError(boolean reload, Throwable e);
}

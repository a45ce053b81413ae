package com.selterel.tga.clean.search.searchresult.searchhost;

import com.selterel.basedomain.entity.clean.search.SearchBean;
import com.selterel.tga.clean.base.presenter.ListView2;

/**
 * 搜索主播view
 */

public interface SearchHostListView extends ListView2<SearchBean> {
}

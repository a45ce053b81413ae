/*
 * The list view contract for SearchBean search results; it declares nothing beyond ListView2.
 */
package com.selterel.tga.clean.search.searchresult.searchroom;

import com.selterel.basedomain.entity.clean.search.SearchBean;
import com.selterel.tga.clean.base.presenter.ListView2;

public interface SearchRoomView extends ListView2<SearchBean> {
}

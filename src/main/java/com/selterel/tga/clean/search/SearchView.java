/*
 * Callbacks SearchPresenter uses to report the hot-keyword load: the list with a from-cache flag,
 * a failure, or a server error code with its message.
 */
package com.selterel.tga.clean.search;

import com.selterel.basedomain.entity.clean.search.SearchHotKeywords;
import com.selterel.tga.clean.base.presenter.BaseMvpView;

import java.util.List;

public interface SearchView extends BaseMvpView {
    void showHotKeywords(List<SearchHotKeywords> keywordsList, boolean isCache);

    void showHotKeywordsError();

    void showError(int code, String msg);

}

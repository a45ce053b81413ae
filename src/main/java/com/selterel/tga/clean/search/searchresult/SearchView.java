/*
 * Declares the callbacks a search results screen receives: load failures, combined and room result
 * lists for a keyword, error codes with messages, stream lists, keyword-highlighted text, and
 * loading and empty states.
 */
package com.selterel.tga.clean.search.searchresult;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;

import com.selterel.basedomain.entity.clean.BaseListItem;
import com.selterel.basedomain.entity.clean.SuipaiStream;
import com.selterel.basedomain.entity.clean.search.SearchBean;
import com.selterel.tga.clean.base.presenter.LoadingView2;

import java.util.List;

/**
 * 搜索详情view
 */

public interface SearchView extends LoadingView2 {

    //加载失败
    void showLoadError(Throwable e, boolean isRefresh);

    //显示结果
    void showSearchResults(String keyword, @NonNull BaseListItem<SearchBean> allData, @NonNull BaseListItem<SearchBean> roomData);

    //显示错误
    void showError(int resultCode, String msg);

    void showStreams(List<SuipaiStream> streamList);

    /**
     * The isRefresh flag tells the view whether the highlighted lines start a fresh list or
     * continue the one already shown.
     */
    void showHighlights(List<SpannableStringBuilder> list, String keyword, boolean isRefresh);

    void showLoading(boolean isLoading);

    void showEmpty();

}

/*
 * Lists the screen callbacks that SearchPresenter2 invokes, on top of the paged stream view it
 * extends.
 */
package com.selterel.tga.clean.search;

import android.text.SpannableStringBuilder;

import com.selterel.basedomain.entity.clean.common.Stream;
import com.selterel.tga.clean.base.presenter.PageView;

import java.util.List;

/**
 * Description：搜索提示界面的view
 */
public interface SearchView2 extends PageView<Stream> {
    void showError(Throwable e, boolean isNetWorkError);

    void showAssociationalWords(List<SpannableStringBuilder> words, String keyWords, boolean isSucceeded);

    /**
     * SearchPresenter2 passes true when a room reports not live and false on lookup errors.
     */
    void showRoomState(boolean isRoomOnLive, int itemId);

    void showRoomLoading(int itemId, int position);

    void showSearchHint(int code, String message);

    /**
     * code is 0 when url holds fetched stream info; otherwise it is the room info's integer and
     * url is null.
     */
    void showStreamInfo(String url, int viewID, int code);

    void showEmptyState(boolean isNoData);
}

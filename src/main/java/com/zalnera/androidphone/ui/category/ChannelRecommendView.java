package com.zalnera.androidphone.ui.category;

import android.widget.AbsListView;

/**
 * A channel page in the home and channel sliders (recommend, web, short video, live and personal
 * lists): the host hands it a scroll listener and a title callback, and tells it its header
 * colour, its position and when it is shown or left. Pages without a header or player keep the
 * empty defaults.
 */
public interface ChannelRecommendView {
    void setOnScrollListener(AbsListView.OnScrollListener listener);

    void setCallback(CategoryTitleCallback callback);

    /**
     * These empty defaults let a page implement only the scroll listener and the title callback.
     */
    default void setHeaderBackground(int color) {
    }

    default void setPosition(int position) {
    }

    default void onRefreshData() {
    }

    /**
     * The host calls onPageShown and onPageLeave as the slider moves to and from this page.
     */
    default void onPageShown() {
    }

    default void onPageLeave() {
    }
}

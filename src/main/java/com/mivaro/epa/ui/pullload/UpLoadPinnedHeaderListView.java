package com.mivaro.epa.ui.pullload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Sectioned list that asks for the next page when scrolled to its end (footer "loading") and
 * for a refresh when scrolled back to the top past its start.
 */
public class UpLoadPinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private XListViewListener listener;
    private boolean pullLoadEnable;
    private boolean pullRefreshEnable;
    private boolean loadingMore;
    private boolean refreshing;
    private final TextView footer;
    private String overFootText = "";

    public UpLoadPinnedHeaderListView(Context context) {
        this(context, null);
    }

    public UpLoadPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        // The footer is not selectable. Adding it before any adapter is set keeps it working on
        // older Android versions.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Empty while pages can still load, and overFootText once loading is off.
        footer.setText(enable ? "" : overFootText);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setOverFootViewText(String text) {
        overFootText = text == null ? "" : text;
        // While loading is on, the text is only kept for later.
        if (!pullLoadEnable) {
            footer.setText(overFootText);
        }
    }

    public void stopLoadMore() {
        // Must be called after each page; until then loadingMore stays true and onScroll asks for
        // nothing.
        loadingMore = false;
        if (pullLoadEnable) {
            footer.setText("");
        }
    }

    public void stopRefresh() {
        refreshing = false;
    }

    /** Starts a refresh, as pulling down at the top does. */
    public void startRefresh() {
        // Refreshes never overlap, so stopRefresh must come before the next one can start.
        if (pullRefreshEnable && !refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer alone counts as one row, so > 1 keeps an empty list from asking for a page.
        // It fires once the last visible row reaches the end.
        if (pullLoadEnable && !loadingMore && listener != null && totalItemCount > 1
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadingMore = true;
            footer.setText("\u52a0\u8f7d\u4e2d...");
            listener.onLoadMore();
        }
    }
}

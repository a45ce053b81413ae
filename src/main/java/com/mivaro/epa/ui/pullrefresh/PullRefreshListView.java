package com.mivaro.epa.ui.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List that asks for more rows when scrolled to its end and shows its state ("no more",
 * "no data") in a footer.
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    private OnLoadListener listener;
    private boolean pullLoadEnable;
    private boolean loading;
    private final TextView footer;

    public PullRefreshListView(Context context) {
        this(context, null);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setPListViewListener(OnLoadListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void stopRefresh() {
        // Clears the flag for refresh and load-more alike; until then onScroll asks for nothing.
        loading = false;
    }

    public void setNoMoreState(String text) {
        // Turns loading off. Only setPullLoadEnable(true) turns it back on, and that call leaves
        // this footer text.
        pullLoadEnable = false;
        footer.setText(text);
    }

    public void setNoDataState(String text) {
        pullLoadEnable = false;
        footer.setText(text);
    }

    /** Starts a refresh, as pulling down at the top does. */
    public void refresh() {
        // Checks neither loading nor pullLoadEnable.
        if (listener != null) {
            loading = true;
            listener.onRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer alone counts as one row, so an empty list never asks. It fires once the last
        // row shows.
        if (pullLoadEnable && !loading && listener != null && totalItemCount > 1
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            listener.onLoadMore();
        }
    }
}

// Stand-in for XRefreshView (com.andview.refreshview), which no registry serves: only the members this program calls.
// A vertical container with a custom header above and a custom footer below its content; there is no pull
// gesture: a refresh starts from setAutoRefresh(true), loading more from startLoadMore(), and stopRefresh()/stopLoadMore()
// end them.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.callback.IHeaderCallBack;

public class XRefreshView extends LinearLayout {
    private SimpleXRefreshListener listener;
    private View header;
    private View footer;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    private AbsListView.OnScrollListener scrollListener;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setCustomHeaderView(View headerView) {
        if (header != null) {
            removeView(header);
        }
        header = headerView;
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCustomFooterView(View footerView) {
        if (footer != null) {
            removeView(footer);
        }
        footer = footerView;
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (footerView instanceof IFooterCallBack) {
            ((IFooterCallBack) footerView).callWhenNotAutoLoadMore(this);
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (footer instanceof IFooterCallBack) {
            ((IFooterCallBack) footer).show(enable);
        }
    }

    /**
     * Empty body in this stub, so the setting is not kept, unlike XRefreshView, which uses it to
     * let horizontal drags pass to the content.
     */
    public void setMoveForHorizontal(boolean move) {
    }

    /** Keeps the content in place while the header is pulled. */
    public void setPinnedContent(boolean pinned) {
    }

    /**
     * Kept but never called in this stub, unlike XRefreshView, which passes the list's scroll
     * events on to it.
     */
    public void setOnAbsListViewScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    /** Starts a refresh now when asked to. */
    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh && pullRefreshEnable && !refreshing) {
            refreshing = true;
            if (header instanceof IHeaderCallBack) {
                ((IHeaderCallBack) header).onStateReady();
            }
            if (listener != null) {
                listener.onRefresh();
            }
        }
    }

    /** Loads more now. */
    public void startLoadMore() {
        if (!pullLoadEnable || loadingMore) {
            return;
        }
        loadingMore = true;
        if (footer instanceof IFooterCallBack) {
            ((IFooterCallBack) footer).onStateRefreshing();
        }
        if (listener != null) {
            listener.onLoadMore(false);
        }
    }

    /** Ends the refresh. */
    public void stopRefresh() {
        refreshing = false;
        if (header instanceof IHeaderCallBack) {
            ((IHeaderCallBack) header).onStateFinish(true);
        }
    }

    /** Ends loading more. */
    public void stopLoadMore() {
        loadingMore = false;
        if (footer instanceof IFooterCallBack) {
            ((IFooterCallBack) footer).onReleaseToLoadMore();
        }
    }

    /** Hears refresh and load-more requests. */
    public static class SimpleXRefreshListener {
        public void onRefresh() {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }
}

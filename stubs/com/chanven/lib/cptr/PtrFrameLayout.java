// Stand-in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry serves: only the members this program calls.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.chanven.lib.cptr.indicator.PtrIndicator;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame around one content view with a refresh header and a load-more footer. Refreshing starts
 * through autoRefresh(true) and ends with refreshComplete(); loading more starts through the footer and
 * ends with loadMoreComplete(hasMore).
 */
public class PtrFrameLayout extends FrameLayout {
    private PtrHandler ptrHandler;
    private OnLoadMoreListener loadMoreListener;
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private final PtrIndicator indicator = new PtrIndicator();
    private View headerView;
    private View contentView;
    private ILoadMoreViewFactory footerFactory;
    private ILoadMoreViewFactory.ILoadMoreView footer;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadMoreEnable;
    private boolean autoLoadMoreEnable = true;
    private boolean noMoreData;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header != null) {
            header.setVisibility(GONE);
            addView(header, 0);
        }
    }

    public void setFooterView(ILoadMoreViewFactory factory) {
        footerFactory = factory;
        footer = factory == null ? null : factory.madeLoadMoreView();
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        if (enable) {
            noMoreData = false;
        }
    }

    /**
     * Whether the list loads more by itself at its end; this stand-in loads more only when asked
     * (loadMore), so the setting is only kept.
     */
    public void setAutoLoadMoreEnable(boolean enable) {
        autoLoadMoreEnable = enable;
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    /**
     * atOnce is ignored here and the handlers are told at once with no header scroll, where the
     * library first moves the header into place.
     */
    public void autoRefresh(boolean atOnce) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (headerView != null) {
            headerView.setVisibility(VISIBLE);
        }
        for (PtrUIHandler h : new ArrayList<>(uiHandlers)) {
            h.onUIRefreshPrepare(this);
            h.onUIRefreshBegin(this);
        }
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void refreshComplete() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        for (PtrUIHandler h : new ArrayList<>(uiHandlers)) {
            h.onUIRefreshComplete(this);
            h.onUIReset(this);
        }
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
    }

    /** Starts loading more, as the footer does when the list reaches its end. */
    public void loadMore() {
        if (!loadMoreEnable || loadingMore || refreshing || noMoreData) {
            return;
        }
        loadingMore = true;
        if (footer != null) {
            try {
                footer.showLoading();
            } catch (RuntimeException ignored) {
                // the footer view was never created
            }
        }
        if (loadMoreListener != null) {
            loadMoreListener.loadMore();
        }
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        noMoreData = !hasMore;
        if (footer != null) {
            try {
                if (hasMore) {
                    footer.showNormal();
                } else {
                    footer.showNomore();
                }
            } catch (RuntimeException ignored) {
                // the footer view was never created
            }
        }
    }

    /** Load-more ends with no more data. */
    public void setNoMoreData() {
        loadMoreComplete(false);
    }

    /** Puts a view in the content place (the list or an empty view). */
    public void setContentView(View content) {
        if (content != null && content.getParent() == null) {
            addView(content);
        }
        contentView = content;
    }

    /**
     * Empty body in this stub, unlike the library, which lets horizontal drags go to the child
     * views when set.
     */
    public void disableWhenHorizontalMove(boolean disable) {
    }

    /** The header refreshes on release, not while pulling. */
    public boolean isPullToRefresh() {
        // Fixed false in this stub; the library returns its pull-to-refresh setting.
        return false;
    }

    public int getOffsetToRefresh() {
        return indicator.getOffsetToRefresh();
    }

    public View getContentView() {
        return contentView;
    }
}

// Stand-in for XRefreshView (com.andview.refreshview), which no registry serves: only the members this program calls.
// A vertical container with a custom header above and a custom footer below its content; there is no pull
// gesture: a refresh starts from setAutoRefresh(true), loading more from c(), and e()/f() end them.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {
    private a_2 listener;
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

    public void setXRefreshViewListener(a_2 listener) {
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
        if (footerView instanceof com.andview.refreshview.a.a_2) {
            ((com.andview.refreshview.a.a_2) footerView).a(this);
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (footer instanceof com.andview.refreshview.a.a_2) {
            ((com.andview.refreshview.a.a_2) footer).b(enable);
        }
    }

    public void setMoveForHorizontal(boolean move) {
    }

    /** Keeps the content in place while the header is pulled. */
    public void d(boolean pinned) {
    }

    public void setOnAbsListViewScrollListener(AbsListView.OnScrollListener listener) {
        // Only kept here; the real view passes list scrolls on to it.
        scrollListener = listener;
    }

    /** Starts a refresh now when asked to. */
    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh && pullRefreshEnable && !refreshing) {
            refreshing = true;
            if (header instanceof com.andview.refreshview.a.b) {
                ((com.andview.refreshview.a.b) header).c();
            }
            if (listener != null) {
                listener.a();
            }
        }
    }

    /** Loads more now. */
    public void c() {
        if (!pullLoadEnable || loadingMore) {
            return;
        }
        loadingMore = true;
        if (footer instanceof com.andview.refreshview.a.a_2) {
            ((com.andview.refreshview.a.a_2) footer).b();
        }
        if (listener != null) {
            listener.b(false);
        }
    }

    /** Ends the refresh. */
    public void e() {
        refreshing = false;
        if (header instanceof com.andview.refreshview.a.b) {
            ((com.andview.refreshview.a.b) header).a(true);
        }
    }

    /** Ends loading more. */
    public void f() {
        loadingMore = false;
        if (footer instanceof com.andview.refreshview.a.a_2) {
            ((com.andview.refreshview.a.a_2) footer).c();
        }
    }

    /** Hears refresh (a) and load-more (b) requests. */
    public static class a_2 {
        public void a() {
        }

        public void b(boolean silent) {
        }
    }
}

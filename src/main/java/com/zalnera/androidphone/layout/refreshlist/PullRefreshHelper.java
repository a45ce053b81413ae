package com.zalnera.androidphone.layout.refreshlist;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zalnera.androidphone.R;

/**
 * The pull-to-refresh work the app's lists share: a header that grows while the list is pulled
 * down from its top (released when fully shown, it refreshes), and a footer that loads more when
 * the list is scrolled to its end.
 */
class PullRefreshHelper implements AbsListView.OnScrollListener {

    /**
     * These calls are made from touch and scroll handling on the list's thread.
     */
    interface Callback {
        void onRefresh();

        void onLoadMore();

        void onRefreshComplete();

        /** The list was pulled down (or back up) by offset pixels at its top. */
        void onPullDistanceChanged(float offset);
    }

    /** The finger moves the header by half its distance. */
    private static final float OFFSET_RADIO = 2.0f;

    private final ListView listView;
    private final Callback callback;
    private IPullToRefreshListViewHeader header;
    private final TextView footer;
    private AbsListView.OnScrollListener scrollListener;

    /**
     * On by default.
     */
    private boolean frescoStopAtFling = true;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMoreData;
    /**
     * -1 means no last position; it is set again after each gesture ends.
     */
    private float lastY = -1;

    PullRefreshHelper(ListView listView, Callback callback) {
        this.listView = listView;
        this.callback = callback;
        Context context = listView.getContext();
        header = new SimplePullToRefreshListViewHeader(context);
        // Added as a non-selectable header. The footer is only added while load is enabled.
        listView.addHeaderView(header.getView(), null, false);
        footer = new TextView(context);
        // 12 dp; at density 2.0 that is 24 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Owners' scroll listeners reach the list through setOnScrollListener, which both lists
        // route to this helper so that it runs first.
        listView.setOnScrollListener(this);
    }

    /** Puts another header (such as the image header) in place of the current one. */
    void setHeader(IPullToRefreshListViewHeader newHeader) {
        // addHeaderView appends, so the new header goes below any header view added after the
        // first pull header.
        listView.removeHeaderView(header.getView());
        header = newHeader;
        listView.addHeaderView(header.getView(), null, false);
    }

    IPullToRefreshListViewHeader getHeader() {
        return header;
    }

    void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    /** While set, image loading pauses as long as the list flings. */
    void setFrescoStopAtFling(boolean stop) {
        frescoStopAtFling = stop;
    }

    /**
     * Disabling collapses the header but leaves a running refresh as it is.
     */
    void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            header.setHeight(0);
        }
    }

    boolean isPullRefreshEnable() {
        return pullRefreshEnable;
    }

    void setPullLoadEnable(boolean enable) {
        // Returning early keeps the footer from being added or removed twice.
        if (pullLoadEnable == enable) {
            return;
        }
        pullLoadEnable = enable;
        if (enable) {
            noMoreData = false;
            footer.setText(R.string.pull_list_load_more);
            listView.addFooterView(footer, null, false);
        } else {
            // Drops a load in progress; a later stopLoadMore then only sets the text.
            loadingMore = false;
            listView.removeFooterView(footer);
        }
    }

    boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the header at its full height and refreshes, as a pull would. */
    void showHeaderAndRefresh() {
        if (!pullRefreshEnable || refreshing) {
            return;
        }
        header.setHeight(header.getContentHeight());
        startRefresh();
    }

    void stopRefresh() {
        // Only a running refresh is stopped, so a second call does nothing.
        if (!refreshing) {
            return;
        }
        refreshing = false;
        header.setState(IPullToRefreshListViewHeader.State.STOP);
        // STOP shows for 300 ms before the header collapses. The check skips the collapse if a new
        // refresh began meanwhile. onRefreshComplete fires at once, not after the delay.
        header.getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing) {
                    resetHeader();
                }
            }
        }, 300);
        callback.onRefreshComplete();
    }

    /**
     * Unlike stopRefresh, this always collapses the header and reports completion, even with no
     * refresh running.
     */
    void stopRefreshImmediately() {
        refreshing = false;
        resetHeader();
        callback.onRefreshComplete();
    }

    void stopLoadMore() {
        loadingMore = false;
        // Keeps the no-more text that setFooterNoMoreData set.
        if (!noMoreData) {
            footer.setText(R.string.pull_list_load_more);
        }
    }

    /** The footer says all is loaded and loads no more until load is enabled again. */
    void setFooterNoMoreData() {
        loadingMore = false;
        noMoreData = true;
        footer.setText(R.string.pull_list_no_more);
    }

    private void resetHeader() {
        header.setHeight(0);
        header.setState(IPullToRefreshListViewHeader.State.NORMAL);
        header.reset();
    }

    private void startRefresh() {
        refreshing = true;
        header.setState(IPullToRefreshListViewHeader.State.REFRESHING);
        callback.onRefresh();
    }

    private void startLoadMore() {
        // Only one load at a time, none during a refresh, and none once there is no more data.
        if (!pullLoadEnable || loadingMore || noMoreData || refreshing) {
            return;
        }
        loadingMore = true;
        footer.setText(R.string.pull_list_loading);
        callback.onLoadMore();
    }

    /** Grows or shrinks the header by a pull of offset pixels. */
    void pull(float offset) {
        // A pull of 30 px grows the header by 15 px; a negative offset shrinks it.
        header.setHeight((int) (offset / OFFSET_RADIO) + header.getHeight());
        header.setState(header.isFullyShown() ? IPullToRefreshListViewHeader.State.READY
                : IPullToRefreshListViewHeader.State.NORMAL);
        // Keeps the header row at the top while it grows.
        listView.setSelection(0);
    }

    /** Follows a pull at the list's top; returns true when the event moved the header. */
    boolean onTouchEvent(MotionEvent ev) {
        // When the gesture's DOWN was not seen, the first event seeds lastY, so its delta is 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Once the header has height, moves either way go to it, so pushing back up
                // shrinks it. With no height, only a downward move starts a pull. Returning true
                // keeps the list from scrolling.
                if (pullRefreshEnable && !refreshing && listView.getFirstVisiblePosition() == 0
                        && (header.getHeight() > 0 || deltaY > 0)) {
                    callback.onPullDistanceChanged(deltaY);
                    return true;
                }
                return false;
            // UP, CANCEL and any other action end the gesture here, including a second finger's
            // down or up, since getAction() carries the pointer index.
            default:
                lastY = -1;
                if (pullRefreshEnable && !refreshing && header.hasHeight()) {
                    // On release, a fully shown header snaps to its content height and refreshes;
                    // anything less collapses.
                    if (header.isFullyShown()) {
                        header.setHeight(header.getContentHeight());
                        startRefresh();
                    } else {
                        resetHeader();
                    }
                    return true;
                }
                return false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The pipeline is only reached once Fresco has been initialized. Every state but a fling
        // resumes it.
        if (frescoStopAtFling && Fresco.hasBeenInitialized()) {
            if (scrollState == SCROLL_STATE_FLING) {
                Fresco.getImagePipeline().pause();
            } else {
                Fresco.getImagePipeline().resume();
            }
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The total counts the header and footer rows. The last test keeps a list holding only
        // those, for example 1 header plus the footer = 2, from loading.
        if (pullLoadEnable && totalItemCount > 0 && visibleItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount > listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
            startLoadMore();
        }
        // The owner's listener always hears the event, after the helper.
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}

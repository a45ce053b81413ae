package com.zalnera.androidphone.layout.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that refreshes when pulled down from its top and loads more when scrolled to its end;
 * its owner hears both through a PullAndRefreshListViewListener and ends each with stopRefresh and
 * stopLoadMore.
 */
public class PullToRefreshListView extends ListView {

    /**
     * onRefresh follows a released pull or showHeaderAndRefresh; onLoadMore follows reaching the
     * end or tapping the footer.
     */
    public interface PullAndRefreshListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Called from stopRefresh when a refresh was running, and always from stopRefreshImmediately.
     */
    public interface PullAndRefreshCompleteListener {
        void onRefreshComplete();
    }

    private PullRefreshHelper helper;
    private PullAndRefreshListViewListener listener;
    private PullAndRefreshCompleteListener completeListener;
    /**
     * Mirrors the helper's flag for subclasses.
     */
    protected boolean pullRefreshEnabled = true;

    public PullToRefreshListView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * helper is null while the PullRefreshHelper constructor runs; see setOnScrollListener.
     */
    private void init() {
        helper = new PullRefreshHelper(this, new PullRefreshHelper.Callback() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                if (listener != null) {
                    listener.onLoadMore();
                }
            }

            @Override
            public void onRefreshComplete() {
                if (completeListener != null) {
                    completeListener.onRefreshComplete();
                }
            }

            @Override
            public void onPullDistanceChanged(float offset) {
                // Goes through an overridable method so subclasses can follow the pull.
                PullToRefreshListView.this.onPullDistanceChanged(offset);
            }
        });
    }

    public void setPullAndRefreshListViewListener(PullAndRefreshListViewListener listener) {
        this.listener = listener;
    }

    public void setPullAndRefreshCompleteListener(PullAndRefreshCompleteListener listener) {
        this.completeListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // helper is still null while the helper registers itself, so that registration reaches
        // ListView. Owner listeners are chained behind it afterwards.
        if (helper == null) {
            super.setOnScrollListener(l);
        } else {
            helper.setOnScrollListener(l);
        }
    }

    public void setFrescoStopAtFling(boolean stop) {
        helper.setFrescoStopAtFling(stop);
    }

    /** The list was pulled by offset pixels at its top: the header follows. */
    protected void onPullDistanceChanged(float offset) {
        helper.pull(offset);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        helper.setPullRefreshEnable(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        helper.setPullLoadEnable(enable);
    }

    public boolean isRefreshing() {
        return helper.isRefreshing();
    }

    public void showHeaderAndRefresh() {
        helper.showHeaderAndRefresh();
    }

    /** Asks the listener to refresh, with or without the pull header. */
    public void refresh() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** The height the pull header shows now; 0 while it is hidden. */
    public int getHeaderHeight() {
        return helper.getHeader().getHeight();
    }

    public void stopRefresh() {
        helper.stopRefresh();
    }

    public void stopRefreshImmediately() {
        helper.stopRefreshImmediately();
    }

    public void stopLoadMore() {
        helper.stopLoadMore();
    }

    public void setFooterNoMoreData() {
        helper.setFooterNoMoreData();
    }

    /**
     * Shows the picture at url behind the refresh animation: the list takes the image header (an
     * animated picture) in place of the plain one.
     */
    public void setHeaderBackground(String url, int resource) {
        // The header is swapped only once; later calls load a new picture into the same image
        // header.
        if (!helper.getHeader().usesImageHeader()) {
            helper.setHeader(new ImageRefreshListViewHeader(getContext()));
        }
        helper.getHeader().loadBackground(url, resource);
    }

    public void setHeaderBackground(int color) {
        helper.getHeader().setHeaderBackground(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pull moves and releases that change the header are consumed here and never scroll the
        // list.
        if (helper.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}

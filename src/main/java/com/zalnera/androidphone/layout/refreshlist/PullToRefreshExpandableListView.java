package com.zalnera.androidphone.layout.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * The expandable form of PullToRefreshListView: groups with children, refreshed by a pull at its
 * top and extended when scrolled to its end.
 */
public class PullToRefreshExpandableListView extends ExpandableListView {

    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private PullRefreshHelper helper;
    private RefreshListener listener;

    public PullToRefreshExpandableListView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called from every constructor.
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

            // This list offers no completion listener.
            @Override
            public void onRefreshComplete() {
            }

            @Override
            public void onPullDistanceChanged(float offset) {
                // The helper field is assigned before any pull can arrive.
                helper.pull(offset);
            }
        });
    }

    public void setPullAndRefreshListViewListener(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // helper is still null while the PullRefreshHelper constructor registers itself, so that
        // registration reaches ExpandableListView. Afterwards owner listeners are chained behind
        // the helper.
        if (helper == null) {
            super.setOnScrollListener(l);
        } else {
            helper.setOnScrollListener(l);
        }
    }

    public void setFrescoStopAtFling(boolean stop) {
        helper.setFrescoStopAtFling(stop);
    }

    public void setPullRefreshEnable(boolean enable) {
        helper.setPullRefreshEnable(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        helper.setPullLoadEnable(enable);
    }

    public void stopRefresh() {
        helper.stopRefresh();
    }

    public void stopLoadMore() {
        helper.stopLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The helper takes pull moves and releases that change the header; all else scrolls the
        // list as usual.
        if (helper.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}

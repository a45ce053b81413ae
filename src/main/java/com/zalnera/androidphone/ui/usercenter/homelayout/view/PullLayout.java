package com.zalnera.androidphone.ui.usercenter.homelayout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

/**
 * The user tab's pull-to-refresh frame: pulling its content down from the top by more than a
 * fifth of its height asks the listener to refresh; finishRefresh ends the refresh and lets the
 * content settle back.
 */
public class PullLayout extends FrameLayout {

    private PullToRefreshListView.PullAndRefreshListViewListener refreshListener;
    private final int touchSlop;
    private float downY;
    private boolean pulling;
    private boolean refreshing;

    public PullLayout(Context context) {
        this(context, null);
    }

    public PullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A move shorter than the touch slop is not a pull, so taps and small jitters still reach
        // the content.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPullTodRefreshListener(PullToRefreshListView.PullAndRefreshListViewListener listener) {
        this.refreshListener = listener;
    }

    public void finishRefresh() {
        refreshing = false;
        pulling = false;
        setContentOffset(0);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void setContentOffset(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts unpulled. downY is the origin for both the slop test and
                // the pull distance.
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                // With no child the frame counts as at the top. A child that can still scroll up
                // keeps the gesture for itself.
                boolean atTop = content == null || !content.canScrollVertically(-1);
                // No new pull starts while a refresh is running.
                if (!refreshing && atTop && ev.getY() - downY > touchSlop) {
                    pulling = true;
                }
                break;
        }
        // Once pulling, the rest of the gesture is taken from the child and handled by
        // onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        // Moving above the starting point counts as 0, never a negative pull.
        float distance = Math.max(0, ev.getY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The content follows at half the finger's distance. For example, a 300 px pull
                // moves it 150 px.
                setContentOffset(distance / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // The threshold uses the finger's distance, not the offset. On a 1000 px tall
                // frame the pull must exceed 200 px. A cancel counts like a lift. When the refresh
                // starts, the content stays pulled down until finishRefresh.
                if (distance > getHeight() / 5 && refreshListener != null) {
                    refreshing = true;
                    refreshListener.onRefresh();
                } else {
                    setContentOffset(0);
                }
                return true;
        }
        return true;
    }
}

/*
 * A ViewPager that advances one page on a timer and coordinates touch handling with its parent. A
 * Handler that holds the pager only weakly posts message 0 after each interval. Each delivery
 * moves to the next page, wrapping to 0 after the adapter's last item, and schedules the next
 * message. A touch-down pauses the timer and asks the parent not to intercept, and up or cancel
 * resumes the timer. A mostly vertical move hands the gesture back to the parent. autoScrolling
 * records whether a timer cycle is armed, and autoScrollAllowed, set through setShow, gates
 * resumeScroll.
 */
package com.zalnera.androidphone.ui.recommend;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import java.lang.ref.WeakReference;

public class AutoScrollViewPager extends ViewPager implements CoverScrollControl {

    /**
     * The paging touch slop from ViewConfiguration, already scaled for screen density; a move must
     * exceed it to count as a drag.
     */
    private int touchSlop;
    private int downX;
    private int downY;
    private boolean isDragging = false;
    /**
     * The pointer seen on touch-down; move events look up its index, and -1 or INVALID_POINTER_ID
     * means none is tracked.
     */
    private int activePointerId = -1;
    private boolean stopScrollWhenTouch = true;
    private boolean autoScrolling = false;
    private boolean autoScrollAllowed = true;
    /**
     * Delay between automatic page changes, in milliseconds.
     */
    private int interval = 5000;
    /**
     * True only while dispatchSyntheticTouch runs; it lets up and cancel events jump to a
     * neighbouring page.
     */
    private boolean dispatchingTouch = false;

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
    }

    /**
     * The handler reaches the pager through a weak reference, so queued messages alone do not keep
     * the view reachable.
     */
    private Handler handler = new PagerHandler(this);

    /**
     * Returns the current page, minus one when the event x lies left of the view's on-screen left
     * edge, or plus one when it lies past that edge plus the width. Example: left edge 100, width
     * 600 and x 750 give the next page.
     */
    private int pageFromTouch(MotionEvent ev) {
        int page = getCurrentItem();
        // 触摸点落在本控件左右之外时，换算成相邻页
        int[] pos = new int[2];
        getLocationOnScreen(pos);
        int newX = (int) ev.getX();
        if (newX < pos[0]) {
            page--;
        } else if (newX > pos[0] + getWidth()) {
            page++;
        }
        return page;
    }

    private void scheduleNextScroll() {
        // Removing the pending tick first keeps at most one queued message, so repeated calls
        // restart the countdown instead of stacking ticks.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, interval);
    }

    public void scrollToNext() {
        int currentPage = getCurrentItem();
        // Example: with 5 pages and page 4 current, (4 + 1) % 5 = 0, so it wraps to the first
        // page; with no adapter or no pages the target is page 0.
        int interval = (getAdapter() != null && getAdapter().getCount() > 0) ? ((currentPage + 1) % getAdapter().getCount()) : 0;
        setCurrentItem(interval, true);
    }

    public void setInterval(int interval) {
        this.interval = interval;
        // If a cycle is already armed, resumeScroll does nothing, and the new interval applies
        // from the next scheduled tick.
        resumeScroll();
    }

    public void requestParentDisallowIntercept(boolean disallow) {
        ViewParent viewParent = getParent();
        if (viewParent != null) {
            viewParent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * The flag is set only for the length of this one dispatch, so ordinary touches never take the
     * neighbour-page jump.
     */
    public boolean dispatchSyntheticTouch(MotionEvent ev) {
        dispatchingTouch = true;
        boolean result = dispatchTouchEvent(ev);
        dispatchingTouch = false;
        return result;
    }

    public boolean isAutoScrolling() {
        return autoScrolling;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                activePointerId = ev.getPointerId(0);

                // Claims the gesture at once; the move handling below may give it back to the
                // parent.
                requestParentDisallowIntercept(true);

                if (stopScrollWhenTouch) {
                    // 触摸了
                    pauseScroll();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (dispatchingTouch) {
                    // A synthetic release outside the view jumps straight to the neighbour page
                    // without animation and reports a zero scroll offset. The page >= 0 test drops
                    // the -1 that a release left of page 0 would give.
                    int page = pageFromTouch(ev);
                    if (page >= 0 && page != getCurrentItem()) {
                        setCurrentItem(page);
                        onPageScrolled(page, 0.0f, 0);
                    }
                }
                if (isDragging) {
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    isDragging = false;
                }

                // Resumes only when the down event paused the timer, so the two branches stay
                // paired.
                if (stopScrollWhenTouch) {
                    resumeScroll();
                }
                break;

            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                // No index means the tracked pointer is not in this event, for example when the
                // down was never seen; the move is then ignored.
                if (index == -1) {
                    break;
                }
                int x = (int) ev.getX(index);
                int y = (int) ev.getY(index);
                int dx = x - downX;
                int dy = y - downY;
                // A drag becomes horizontal once the x distance passes the slop and exceeds the y
                // distance; the parent stays blocked.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    isDragging = true;
                }
                // A vertical drag must beat the slop and the x distance by 6 pixels before the
                // parent may intercept again. Example: slop 16, dx 5 and dy 20 give 20 > 16 and 20
                // > 11, so the gesture is released.
                if (!isDragging && Math.abs(dy) > touchSlop && Math.abs(dy) > (Math.abs(dx) + 6)) {
                    requestParentDisallowIntercept(false);
                    isDragging = true;
                }
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void resumeScroll() {
        // Arms at most one cycle, and only while scrolling is allowed.
        if (!autoScrolling && autoScrollAllowed) {
            autoScrolling = true;
            scheduleNextScroll();
        }
    }

    @Override
    public void setShow(boolean isShow) {
        // Only changes the flag; a cycle already armed keeps running until pauseScroll.
        autoScrollAllowed = isShow;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    @Override
    public void pauseScroll() {
        if (autoScrolling) {
            autoScrolling = false;
            handler.removeMessages(0);
        }
    }

    private static class PagerHandler extends Handler {

        public WeakReference<AutoScrollViewPager> pagerRef;

        PagerHandler(AutoScrollViewPager autoScrollViewPager) {
            super();
            pagerRef = new WeakReference<AutoScrollViewPager>(autoScrollViewPager);
        }

        @Override
        public void handleMessage(Message msg) {

            // A cleared reference ends the loop, because no further tick is scheduled.
            AutoScrollViewPager autoScrollViewPager = pagerRef.get();

            if (autoScrollViewPager != null) {
                switch (msg.what) {
                    case 0:
                        autoScrollViewPager.scrollToNext();
                        // Scheduling after each scroll keeps the cycle going until pauseScroll
                        // removes the queued message.
                        autoScrollViewPager.scheduleNextScroll();
                        break;

                    default:
                        break;
                }
            }
        }
    }
}

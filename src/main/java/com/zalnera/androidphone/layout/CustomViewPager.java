/*
 * A ViewPager that lets one chosen child keep the touches that start inside its bounds, so the
 * pager does not take them for page swiping. The child is given directly or by id. An id is
 * resolved with findViewById at the first intercept check and then cached. setForChannelDetail
 * chooses how the child's rectangle is computed before it is compared with the event coordinates.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.android.util.LogUtils;

public class CustomViewPager extends ViewPager {

    private View child;
    private int childId;
    private boolean forChannelDetail;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With the flag set, the rectangle is the child's hit rect in its parent's coordinates.
     * Otherwise the screen positions of both views are subtracted to get the child's box relative
     * to this pager. For example, a pager at (0, 200) and a 300x100 child at (30, 500) give (30,
     * 300, 330, 400).
     */
    private Rect getChildRect(View child) {
        Rect adjustRect = null;
        if (forChannelDetail) {
            adjustRect = new Rect();
            child.getHitRect(adjustRect);
        } else {
            int[] selfLocation = new int[2];
            getLocationOnScreen(selfLocation);

            int[] childLocation = new int[2];
            child.getLocationOnScreen(childLocation);

            childLocation[0] -= selfLocation[0];
            childLocation[1] -= selfLocation[1];

            int left = childLocation[0];
            int top = childLocation[1];
            int right = left + child.getWidth();
            int bottom = top + child.getHeight();
            adjustRect = new Rect(left, top, right, bottom);
        }
        return adjustRect;
    }

    @Override
    public boolean arrowScroll(int direction) {
        LogUtils.error("as---------" + direction);
        return super.arrowScroll(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The lookup runs only while no view is held, so after a view is found, a later setChildId
        // has no effect until the child is cleared with setChild(null).
        if (child == null && childId != 0) {
            child = findViewById(childId);
        }
        if (child == null
                || !getChildRect(child).contains((int) e.getX(), (int) e.getY())) {
            return super.onInterceptTouchEvent(e);
        }
        // Returning false leaves the gesture to the child, so a drag that begins inside it cannot
        // swipe pages.
        return false;
    }

    public void setChild(View child) {
        this.child = child;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    public void setForChannelDetail(boolean forChannelDetail) {
        this.forChannelDetail = forChannelDetail;
    }
}

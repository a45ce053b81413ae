/*
 * ViewPager that leaves touches over one chosen child to that child instead of starting a page
 * swipe. onInterceptTouchEvent tests the touch point against the child's rectangle in pager
 * coordinates and declines to intercept when it falls inside. The child is set directly or found
 * by id the first time a touch is intercepted.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.android.util.LogUtils;

public class CustomViewPager extends ViewPager {

	private boolean forChannelDetail = false;
	private View child;
	private int childId;
	
	
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	/**
	 * 获取子view相对于父ViewPager的hitRect
	 */
	private Rect computeHitRect(View view) {

		Rect hitRect = null;

		// getHitRect gives the child's bounds relative to its direct parent, which matches the
		// pager's coordinates only when the child sits directly in the pager; the other branch
		// subtracts screen positions instead.
		if (forChannelDetail) {
			hitRect = new Rect();
			view.getHitRect(hitRect);
		} else {
			int viewPagerPos[] = new int[2];
			getLocationOnScreen(viewPagerPos);
			int location[] = new int[2];
			view.getLocationOnScreen(location);
			// For example, a pager at screen (0,100) and a 50x40 child at (20,300) give the rect
			// (20,200)-(70,240).
			location[0] -= viewPagerPos[0];
			location[1] -= viewPagerPos[1];

			int left = location[0];
			int top = location[1];
			int right = location[0] + view.getWidth();
			int bottom = location[1] + view.getHeight();

			hitRect = new Rect(left, top, right, bottom);
		}
		return hitRect;
	}


	@Override
	public boolean arrowScroll(int direction) {
		LogUtils.error("as---------" + direction);
		return super.arrowScroll(direction);
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// The lookup by id is retried on each touch until the view is found, and the result is
		// then cached; an id of 0 means no child.
		if (child == null && childId != 0) {
			child = findViewById(childId);
		}
		
		boolean result = false;
		
        if (null != child) {
            Rect hitRect = computeHitRect(child);
            boolean result1 = hitRect.contains((int)ev.getX(), (int)ev.getY());
            
            result = result1;
        }
		

		if (result) {
			// Not intercepting lets the event go down to the child so it can handle its own
			// scroll.
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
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

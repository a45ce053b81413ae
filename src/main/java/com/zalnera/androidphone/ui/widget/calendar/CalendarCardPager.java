/*
 * Makes a view pager as tall as its tallest page. Each child is measured with unbounded height,
 * and the largest result is passed on as an exact height to the normal pager measuring.
 */
package com.zalnera.androidphone.ui.widget.calendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.android.util.LogUtils;

public class CalendarCardPager extends ViewPager {

	public CalendarCardPager(Context context) {
		this(context, null);
	}
	
	public CalendarCardPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
        	try {
	            View child = getChildAt(i);
	            // UNSPECIFIED lets each card report its full natural height, so the pager's own
	            // height bound does not clip it.
	            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	            int h = child.getMeasuredHeight();
	            if (h > height) height = h;
        	} catch (Exception e) {
        		// A child that fails to measure is logged and skipped, so it adds nothing to the
        		// height.
        		LogUtils.error("developer ==> " + e, e);
        	}
        }

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
	
}

/*
 * A ViewPager whose swipe paging can be switched off with setNoScroll; while it is on, the pager
 * neither intercepts nor handles touch events, so they go to its children instead.
 */
package com.zalnera.android.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager{
	private boolean noScroll = false;
	
	public NoScrollViewPager(Context context) {
		super(context);
	}
	
	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	 @Override
	 public void scrollTo(int x, int y) {
		 super .scrollTo(x, y);
	 }
	 
	 @Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		 if (noScroll) {//noScroll为true的时候不拦截触摸事件，noScroll为false的时候直接调用super方法
			return false;
		 }
		return super.onInterceptTouchEvent(event);
	}
	 
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 // Returning false declines the touch, so no drag can start while noScroll is set.
		 if (noScroll) {
			return false;
		 }
		return super.onTouchEvent(event);
	}
	
	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}
	
	

}

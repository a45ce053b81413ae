/*
 * Adds a reach-the-end callback to a horizontal scroll view. After every scroll change it compares
 * the right edge of the last child with the right edge of the visible area. When the two match
 * exactly, it calls the registered listener. With no listener set, nothing is called.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 增加滑动到屏幕结尾时的监听对象
 *
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {
	
	private OnReachEndListener reachEndListener = null;
	
	public CustomHorizontalScrollView(Context context) {
		super(context);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onScrollChanged(int leftScroll, int topScroll, int oldLeftScroll, int oldTopScroll ) {
		super.onScrollChanged(leftScroll, topScroll, oldLeftScroll, oldTopScroll);
		// 滚动到底
		if (getChildCount() > 0) {
			View child = getChildAt(getChildCount() - 1);
			// The distance still left to scroll: for example, a child right edge of 1200, scrollX
			// 800 and width 400 gives 0, so the end is reached; scrollX 790 gives 10 and nothing
			// fires.
			int diff = (child.getRight() - (getScrollX() + getWidth()));
			// Only an exact match fires, and it fires again on each scroll change that lands at
			// the end.
			if ( diff == 0 ) {
				if (reachEndListener != null) {
					reachEndListener.onReachEnd();
				}
			}

		}
		
	}
	
	/**
	 * Passing null removes the callback.
	 */
	public void setOnReachEndListener(OnReachEndListener onReachEndListener) {
		this.reachEndListener = onReachEndListener;
	}
	
	/**
	 * 定义监听接口
	 */
	public interface OnReachEndListener {

		/*滚动到结尾时触发*/
		void onReachEnd();
		
	}
	
}

/*
 * FrameLayout that wraps an OverlapViewPager, which must be its first child, and turns off child
 * clipping so neighbouring pages the pager draws outside its own bounds stay visible. After
 * inflation it registers itself as the pager's page-change listener, tracks whether a scroll is in
 * progress to redraw itself during it, and forwards every callback to an optional external
 * listener. Touches the container receives itself are handed on to the pager.
 */
package com.zalnera.androidphone.layout.coverflow.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.androidphone.layout.coverflow.view.OverlapViewPager;

/**
 * 包含 ViewPager的container *
 * 
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
	
	private OverlapViewPager viewPager;
	
	/**
	 * Receives each page callback after this container's own handling; null means nothing is
	 * forwarded.
	 */
	private ViewPager.OnPageChangeListener externalPageListener;
	
	/**
	 * 是否开启滚动
	 * 如果不处于空闲状态，值为true，反之为false
	 */
	boolean isScrolling = false;
	
	/**
	 * 重叠项
	 * 如果启动了重叠视图，值为true，反之为false
	 */
	boolean overlapEnabled = false;
		
	/**
	 * Midpoint of the container, recomputed in onSizeChanged.
	 */
	private Point center = new Point();
	private Point anchorPoint = new Point();
	private Point tempPoint = new Point();
	
	public PagerContainer(Context context) {
		super(context);
		initContainer();
	}

	public PagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContainer();
	}

	public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initContainer();
	}
	
	private void initContainer(){
		// With clipping off, children may draw beyond their own bounds, so scaled or shifted pages
		// are not cut at the pager's edges.
		setClipChildren(false);
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}
	
	/**
	 * 获得容器的 ViewPager
	 */
	public OverlapViewPager getViewPager() {
		return viewPager;		
	}
	

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		try {	
			// A missing first child gives a NullPointerException and a wrong type a
			// ClassCastException; both are rethrown as IllegalStateException. Taking the pager's
			// listener slot here is why outside code must use setPageChangeListener instead.
			viewPager = (OverlapViewPager) getChildAt(0);
			viewPager.setOnPageChangeListener(this);
		}catch (Exception e){
			throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Dragging and settling both count as scrolling; only the idle state clears the flag.
		isScrolling =  (state != ViewPager.SCROLL_STATE_IDLE);
		if (externalPageListener != null) {
			externalPageListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Redraws the container on every scroll step while a scroll is active, so the area outside
		// the pager is repainted too.
		if (isScrolling) {
			invalidate();
		}
		if (externalPageListener != null) {
			externalPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int page) {
		if (overlapEnabled) {
			if (page >= 2) {
				int index = page - 2;
			}
		}
		if (externalPageListener != null) {
			externalPageListener.onPageSelected(page);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Integer halves: a width of 301 gives center.x 150.
		center.x = w / 2;
		center.y = h / 2;
	}

	/**
	 * Relies on viewPager having been set in onFinishInflate; a drag that starts on the container
	 * still moves the pager.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Forward touches on the container to the view pager
		return viewPager.dispatchTouchEvent(ev);
	}

	@Override
	public void setClipChildren(boolean clipChildren) {
		super.setClipChildren(clipChildren);				
	}

	@Override
	public void setLayerType(int layerType, Paint paint) {
		super.setLayerType(layerType, paint);
	}
	
	public void setOverlapEnabled(boolean val){
		overlapEnabled = val;		
	}
		
	/**
	 * 监听PageChangeListener
	 * @param listener
	 */
	public void setPageChangeListener(ViewPager.OnPageChangeListener listener){
		// Replaces any earlier listener; null stops forwarding.
		this.externalPageListener = listener;
	}
}

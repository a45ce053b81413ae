/*
 * Hosts a single danmu view inside this FrameLayout, choosing between a DanmuView (mode 0) and a
 * DanmuSurfaceView (mode 1). attachDanmuView first detaches and releases any current view. It then
 * creates or reuses a view for the mode and adds it at full size. Until setViewMode is called, the
 * mode follows hardware acceleration.
 */
package com.zalnera.androidphone.danmuv2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 管理弹幕视图，支持DanmuView和DanmuSurfaceView
 */
public class DanmuLayout extends FrameLayout {

	private DanmuHost danmuView;
	private Context context;
	private LayoutParams layoutParams;
	/**
	 * -1 means unset. attachDanmuView then picks the default mode and stores it.
	 */
	private int viewMode = -1;

	public DanmuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	private DanmuHost createDanmuView(int viewMode) {
		DanmuHost newView;
		switch (viewMode) {
			case 0:
				// An existing DanmuView is reused, but its controller is created again for it,
				// since detach has just released it.
				if (danmuView != null && danmuView instanceof DanmuView) {
					newView = danmuView;
					newView.getController().create(newView);
				} else {
					newView = new DanmuView(context);
				}
				break;
			default:
				// Mode 1 and any other value land here, including negative values set through
				// setViewMode. An existing DanmuSurfaceView is reused as is.
				if (danmuView == null || !(danmuView instanceof DanmuSurfaceView)) {
					newView = new DanmuSurfaceView(context);
				} else {
					newView = danmuView;
				}
				break;
		}
		return newView;
	}

	/**
	 * 根据是否开启硬件加速判断使用DanmuView(0)还是DanmuSurfaceView(1)
	 */
	private int defaultViewMode() {
		return isHardwareAccelerated() ? 0 : 1;
	}

	/**
	 * 创建弹幕视图并添加到FrameLayout中，未调用{@linkplain #setViewMode(int)}时按硬件加速情况选择弹幕视图类型
	 */
	public void attachDanmuView() {
		if (viewMode < 0) {
			viewMode = defaultViewMode();
		}
		detachDanmuView();
		danmuView = createDanmuView(viewMode);
		if (danmuView != null) {
			addView((View) danmuView, layoutParams);
		}
	}

	/**
	 * 清除弹幕视图
	 */
	public void detachDanmuView() {
		if (danmuView != null) {
			View danmuV = (View) danmuView;
			ViewGroup manager = (ViewGroup) danmuV.getParent();
			// release runs only while the view still has a parent. The field keeps the old
			// reference, so createDanmuView can reuse it.
			if (manager != null) {
				danmuView.release();
				manager.removeView(danmuV);
			}
		}
	}

	public DanmuHost getDanmuView() {
		return danmuView;
	}

	public int getViewMode() {
		return viewMode;
	}

	/**
	 * 设置弹幕视图的类型
	 * 
	 * @param viewType 0为DanmuView，1为DanmuSurfaceView，大于1时按1处理
	 */
	public void setViewMode(int viewType) {
		// Values above 1 are clamped, e.g. 5 gives 1. Negative values are kept, so the next attach
		// picks the default mode again.
		this.viewMode = viewType > 1 ? 1 : viewType;
	}

}

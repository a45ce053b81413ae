/*
 * Lets a frame be dragged horizontally between two rest positions, scroll x 0 and minus its width,
 * and springs to one of them on release. Touches the base class leaves unhandled go to
 * onTouchMove, which locks onto mostly horizontal drags and scrolls by the finger's movement. On
 * release it starts a Scroller animation whose length depends on the drag speed. computeScroll
 * feeds the Scroller back through the clamping scrollTo, which records the position, and
 * onScrollChanged reports progress and arrival at either edge.
 */
package com.selviren.liveroom.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class DragHorizonTalFrame extends FrameLayout {

	/**
	 * 带有屏幕宽度1/5的停留距离,在这个区域将会返回原始位置，如果超出这个距离将会初始化位移位置
	 */
	private static float mDistance = 0;
	/**
	 * 初始化时减少的距离
	 */
	private static float mSufaceDistance = mDistance;
	private boolean moveAabled = true;
	private Scroller mScroller;
	private Point record = new Point();
	/**
	 * 根据速度计算动画需要的时间，最大速度，最小速度，一个修正值
	 */
	private final static float maxV = 75.5f;
	/**
	 * Speeds are in pixels per maxVt ms, that is per 100 ms. Any value outside minV to maxV,
	 * negatives included, falls back to minV.
	 */
	private final static float minV = 17 * 1.5f;
	private final static float maxVt = 100;
	private float currV = minV;
	private VelocityTracker vTack;
	private double mScaleX = 0;
	private double mScaleY = 0;
	private boolean isLeftDirection = isLeft();
	private boolean dissAllowdVerticalTouch = true;

	private OnScrollListener scrollListener;

	public interface OnScrollListener {
		public void onScroll(int l, int t, int oldl, int oldt);

		/**
		 * 滑动停止之后的方向
		 * @param direct
		 */
		public void onScrollOver(int direct);
	}

	public void setOnScrollListener(OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public DragHorizonTalFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DragHorizonTalFrame(Context context, AttributeSet attrs, int def) {
		super(context, attrs, def);
		initView(context);
	}

	public DragHorizonTalFrame(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		mScroller = new Scroller(context);
	}

	private boolean isLeft() {
		return record.x == 0 ? true : false;
	}

	private boolean isRight() {
		return record.x == -getRight() ? true : false;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// mDistance is static, so the first instance measured with a positive width sets the snap
		// threshold for every instance; a width of 1000 gives 200.
		if (mDistance <= 0) {
			mDistance = getMeasuredWidth() / 5;
			mSufaceDistance = mDistance;
		}
		LOG(getMeasuredWidth() + " ");
		// When the width changes while not resting at 0, as after rotation, the scroller's end
		// moves to the new minus width.
		if(!isLeft() && getMeasuredWidth() != getWidth()){
			mScroller.setFinalX(-getMeasuredWidth());
		}
	}


	private boolean onTouchMove(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (vTack != null) {
				vTack.clear();
				vTack.recycle();
				vTack = null;
			}
			vTack = VelocityTracker.obtain();
			vTack.addMovement(event);
			if (!mScroller.isFinished()) {
				mScroller.forceFinished(true);
			}
			mScaleX = event.getX();
			mScaleY = event.getY();
			// Remembers the rest position the drag began from, because the release threshold is
			// mirrored when that position was not 0.
			isLeftDirection = isLeft();
			break;
		case MotionEvent.ACTION_MOVE:
			if(vTack == null){
				vTack = VelocityTracker.obtain();
			}
			vTack.computeCurrentVelocity((int) maxVt);
			vTack.addMovement(event);
			// Until a drag is accepted, a slope steeper than tan 15 degrees (about 0.268) counts
			// as vertical and is ignored. Moving 100 px across and 20 px down gives 0.2, which
			// starts the drag.
			if(dissAllowdVerticalTouch && !isMoved){
				double sinX = Math.abs(event.getX() - mScaleX);
				double tanY = Math.abs(event.getY() - mScaleY);
				// 偏离水平方向超过15度视为竖向滑动
				if(sinX==0 || (tanY / sinX > Math.tan(Math.PI / 12))){
					return false;
				}else {
					isMoved = true;
				}
			}

			if(!isMoved){
				return false;
			}
			if(getScrollX() == 0 && event.getX() - mScaleX < 0){
				return false;
			}
			if (getScrollX() == -getWidth() && event.getX() - mScaleX > 0 ){
				return false;
			}
			// A finger moving 30 px right gives -30, which pushes scroll x toward minus width.
			double scrollDistanceX = mScaleX - event.getX() ;
			double scrollDistanceY = mScaleY - event.getY() ;
			mScaleX = event.getX();
			mScaleY = event.getY();
			if (record.x > 0) {// 限制右滑，只复原
				scrollTo(0, 0);
			} else if (record.x < -getWidth()) { // 限制左滑
				scrollTo(-getWidth(), 0);
			} else
				scrollBy((int) scrollDistanceX, 0);
		    postInvalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			isMoved = false;
			if (vTack != null) {
				vTack.addMovement(event);
				// Velocity was last computed on a move, so the up event itself is not counted.
				currV = vTack.getXVelocity(event.getPointerId(0));
				if(currV>maxV || currV<minV){
					currV = minV;
				}
				vTack.clear();
				vTack.recycle();
				vTack = null;
			}else{
				currV = minV;
			}
			// With width 1000 and threshold 200, from 0 a release above -200 returns to 0 and
			// anything lower goes to -1000. From -1000 the threshold becomes -800, so -850 ends at
			// -1000 and -700 returns to 0.
			if(!isLeftDirection){
				mSufaceDistance =  getWidth() - mSufaceDistance;
			}

			float dis;
			if (record.x > -mSufaceDistance) {// 复原
				dis = 0 - record.x;
			} else { // 回弹左侧
				dis = -getWidth() - record.x;
			}
			// The int cast applies before the multiply, so dis -800 at speed 25.5 gives 31 × 60 =
			// 1860 ms.
			startScroll((int) dis, 0, (int) Math.abs(dis/currV)*60);
			mScaleX = 0;
			mScaleY = 0;
			return false;
		}
		return true;
	}
	
	private void startScroll(int dx,int dy,int duration){
		mScroller.startScroll(record.x, record.y, dx,dy, duration);
		invalidate();
	}
	
	private boolean isMoved = true;

	private void setRecord(int x, int y) {
		record.x = x;
		record.y = y;
	}

	@Override
	public void scrollTo(int x, int y) {
		// Every scroll, whether from a touch or from the Scroller, is clamped here. Reaching
		// either edge resets the threshold and the resting side.
		if (x > 0) {
			x = 0;
		}
		if (x < - getMeasuredWidth()) {
			x = - getMeasuredWidth();
		}
		super.scrollTo(x, y);
		if(x == 0 || x == - getMeasuredWidth()){
			isLeftDirection = isLeft();
			mSufaceDistance = mDistance;
		}
		LOG("location :" + getScrollX());
		setRecord(getScrollX(), getScrollY());
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean res = super.onTouchEvent(event);
		// Drag handling runs only when the base class left the event unhandled and dragging is
		// enabled.
		if (!res && moveAabled) {
			res = onTouchMove(event);
		}
		return res;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// Offsets are shifted by the width and height, so at width 1000 a scroll x of -400 is
			// reported as 600. onScrollOver gets -1 at 0 and 1 at minus width.
			scrollListener.onScroll(getWidth() + l, getHeight() + t, getWidth() + oldl, getHeight() + oldt);
			if (l == 0){
				scrollListener.onScrollOver(-1);
			}else if(l == -getWidth()){
				scrollListener.onScrollOver(1);
			}
		}
	}

	private static final String TAG = "draw frame : ";
	private static final boolean DEBUG = true;

	private static void LOG(String msg) {
		if (DEBUG) {
			Log.e(TAG, msg);
		}
	}
	
	public void setDissAllowdVerticalTouch(boolean isOpen){
		this.dissAllowdVerticalTouch = isOpen;
	}

	public void setAble(boolean param){
		moveAabled = param;
	}
}

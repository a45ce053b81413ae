/*
 * Records single taps, double taps and flings into the TouchRecorder singleton, stamping each with
 * milliseconds since TrackingConfig.startTime and a tag built from viewId % 10000.
 */
package com.mivaro.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {
	
	private int viewId;
	
	public GestureListener(int viewId){
		this.viewId = viewId;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// 双击时记录点
		TouchPoint p = new TouchPoint();
		p.setX(e.getX());
		p.setY(e.getY());
		// Java's remainder keeps the sign: 123456789 gives 6789 and -123456789 gives -6789.
		p.setTag(viewId % 10000 + "");
		p.setTimestamp(System.currentTimeMillis()-TrackingConfig.startTime);
		TouchRecorder.getInstance().addTouchRecord(p);
		// The superclass returns false, so these events are recorded but not consumed.
		return super.onDoubleTap(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 滑动时记录起止点
		GestureRecord r = new GestureRecord(e1,e2,System.currentTimeMillis()-TrackingConfig.startTime,viewId % 10000 + "");
		TouchRecorder.getInstance().addGestureRecord(r);
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	/**
	 * Fires only after the detector rules out a second tap, so a double tap is not also logged as
	 * single taps.
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// 单击时记录点
		TouchPoint p = new TouchPoint();
		p.setX(e.getX());
		p.setY(e.getY());
		p.setTag(viewId % 10000 + "");
		p.setTimestamp(System.currentTimeMillis()-TrackingConfig.startTime);
		TouchRecorder.getInstance().addTouchRecord(p);
		return super.onSingleTapConfirmed(e);
	}

}

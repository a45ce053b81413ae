/*
 * Feeds touch events to a GestureDetector whose listener logs taps and flings; handleTouch returns
 * whether the detector consumed the event.
 */
package com.mivaro.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class TouchDetector {

	private GestureDetector detector;
	
	public TouchDetector(Context context){
		// The context's hashCode serves as the listener's viewId.
		detector = new GestureDetector(context,new GestureListener(context.hashCode()));
	}
	
	/**
	 * 处理触摸事件
	 * @param me 触摸事件
	 */
	public boolean handleTouch(MotionEvent me) {
		return detector.onTouchEvent(me);
	}


}

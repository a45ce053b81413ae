/*
 * Adds tap detection on top of a panoramic surface view. A press released without moving past the
 * touch slop toggles the player controls through the registered gesture callback. Every event is
 * still passed on to the parent class.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VRSurfaceView extends com.example.paranomicplayer.VRSurfaceView{

	public VRSurfaceView(Context context) {
		super(context);
	}

	public VRSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int downX = 0;
	private int downY = 0;
	boolean moved = false;
  
	/**
	 * Returns the Euclidean distance truncated to an int; for example, an offset of (10, 10) gives
	 * 14.
	 */
	private static int distance(int x1, int y1, int x2, int y2) {
        return (int) (Math.pow(Math.pow(x1 - x2, 2.0) + Math.pow(y1 - y2, 2.0), 0.5));
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
    	// Without a callback, no tap tracking is done.
    	if(gestureListener == null){
    		return super.dispatchTouchEvent(event);
    	}
    	int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				downX = x;
				downY = y;
				moved = false;
				break;

			case MotionEvent.ACTION_MOVE:
				if (!moved) {
					// Once the finger leaves the slop radius, the gesture counts as a move until
					// the next down event.
					moved = distance(x, y, downX, downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
				}

				break;

			case MotionEvent.ACTION_UP:
				downX = 0;
				downY = 0;
				if (!moved) {
					gestureListener.toggleControls();
					moved = false;
				}
				break;
			default:
				break;
		}
        return super.dispatchTouchEvent(event);
    }
    
    private ControllerGestureView.GestureCallback gestureListener;
    /**
     * Takes a gesture callback, so it overloads View's click-listener setter rather than replacing
     * it.
     */
    public void setOnClickListener(ControllerGestureView.GestureCallback listener){
    	gestureListener = listener;
    }

	

}

/*
 * Passes ACTION_OUTSIDE touch events to an optional listener and then lets RelativeLayout handle
 * every event as usual, so the listener never consumes the touch.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TaskGuideViewGroup extends RelativeLayout {

    public TaskGuideViewGroup(Context context) {
        super(context);
    }

    public TaskGuideViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskGuideViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE only arrives when the hosting window asks for outside touches, so without
        // that the listener is never called.
        switch (event.getAction()) {
            case MotionEvent.ACTION_OUTSIDE:
                if (listener != null) listener.onTouchOutSide();
                break;
        }

        return super.onTouchEvent(event);
    }

    public interface OnTouchOutSideListener {
        void onTouchOutSide();
    }

    /**
     * Stays null until setOnTouchOutSideListener is called; a later call replaces the earlier
     * listener.
     */
    private OnTouchOutSideListener listener;


    public void setOnTouchOutSideListener(OnTouchOutSideListener listener) {
        this.listener = listener;
    }

}

/*
 * Keeps a RelativeLayout on screen only while it is in use: showing it schedules a hide after 10
 * s, a touch down cancels the pending hide, and lifting or cancelling the touch schedules one
 * after 5 s. All timing runs through message 0 on a Handler bound to the creating thread's looper.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class AutoDismissLayout extends RelativeLayout {

    // hides the layout when the delayed message arrives
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (getVisibility() == View.VISIBLE) {
                setVisibility(View.GONE);
            }
        };
    };

    public AutoDismissLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && hideHandler.hasMessages(0)) {
            hideHandler.removeMessages(0);
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            // Earlier pending messages are not removed here, so several may queue; the first to
            // arrive hides the layout.
            hideHandler.sendEmptyMessageDelayed(0, 5000);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Removing any pending message first restarts the 10 s countdown from the moment of
        // showing.
        if (visibility == View.VISIBLE) {
            if (hideHandler.hasMessages(0)) {
                hideHandler.removeMessages(0);
            }
            hideHandler.sendEmptyMessageDelayed(0, 10000);
        }
    }
}

package com.zalnera.androidphone.ui;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Reports single and double taps from raw touch events using the system double-tap timeout. A
 * lastTapTime of 0 means no pending tap.
 */
public class DoubleTapDetector {

    interface DoubleTapListener {
        void onSingleTap();
        void onDoubleTap();
    }

    private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    private DoubleTapListener listener;
    private long lastTapTime;

    public DoubleTapDetector(DoubleTapListener listener) {
        this.listener = listener;
    }

    public boolean handleTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A second down within the timeout counts as a double tap and clears the pending
                // tap.
                if (lastTapTime != 0
                        && System.currentTimeMillis() - lastTapTime <= doubleTapTimeout) {
                    lastTapTime = 0;
                    if (listener != null) {
                        listener.onDoubleTap();
                    }
                } else {
                    lastTapTime = System.currentTimeMillis();
                }
                break;

            case MotionEvent.ACTION_UP:
                // Single tap fires on every up with a pending tap, so a double tap also produces a
                // single tap first. The pending tap is kept only while still inside the timeout.
                if (lastTapTime != 0) {
                    if (listener != null) {
                        listener.onSingleTap();
                    }

                    if (System.currentTimeMillis() - lastTapTime > doubleTapTimeout) {
                        lastTapTime = 0;
                    }
                }
                break;
        }

        // Always consumes the event.
        return true;
    }

}

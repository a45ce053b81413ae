/*
 * Turns raw sensor angles into rotate callbacks of 0, 90, 180 or 270 degrees. A callback fires
 * only when a reading is within 15 degrees of a right angle whose bucket differs from the last
 * reported one, the lock is off, system auto-rotate is on and 800 ms have passed since the
 * previous callback.
 */
package com.selterel.livearch.utils;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationHelper {
    private OrientationEventListener orientationEventListener;
    private OrientationListener listener;
    /**
     * Starts at -2, not -1, so the first reading after construction can already fire; disable sets
     * -1, so the first reading after re-enabling only primes it.
     */
    private volatile int currentOrientation = -2;
    private volatile boolean locked = false;
    private long lastChangeTime;
    /**
     * Holds the raw reading of the last callback; its initial 0 buckets to 0, so a first rotation
     * to upright is not reported.
     */
    private int lastOrientation;

    public OrientationHelper(final Context context) {
        orientationEventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                int prevOrientation = currentOrientation;
                currentOrientation = toRightAngle(orientation);
                // Example: last callback at raw 10 (bucket 0) and a new reading of 100. Bucket 90
                // differs and 100 lies in 76..104, so onRotate(90) fires.
                if (prevOrientation != -1
                        && currentOrientation != -1
                        && currentOrientation != -1
                        && toRightAngle(lastOrientation) != currentOrientation
                        && isNearRightAngle(orientation)) {
                    if (!locked && WindowUtils.isAutoRotateOn(context)) {
                        if ((lastChangeTime <= 0 || System.currentTimeMillis() - lastChangeTime >= 800) && listener != null) {
                            if (currentOrientation == 270) {
                                listener.onRotate(270);
                            } else if (currentOrientation == 90) {
                                listener.onRotate(90);
                            } else if (currentOrientation == 0) {
                                listener.onRotate(0);
                            } else if (currentOrientation == 180) {
                                listener.onRotate(180);
                            }
                            lastChangeTime = System.currentTimeMillis();
                            lastOrientation = orientation;
                        }
                    }
                }
            }
        };
    }

    /**
     * Buckets of 90 degrees centred on each right angle, so 44 maps to 0 and 45 to 90. Anything
     * outside 0..359, such as the unknown value -1, maps to -1.
     */
    private int toRightAngle(int orientation) {
        int result = -1;
        if (orientation >= 315 && orientation <= 359 || orientation >= 0 && orientation < 45) {
            result = 0;
        } else if (orientation >= 45 && orientation < 135) {
            result = 90;
        } else if (orientation >= 135 && orientation < 225) {
            result = 180;
        } else if (orientation >= 225 && orientation < 315) {
            result = 270;
        }

        return result;
    }

    private boolean isNearRightAngle(int orientation) {
        return orientation > 345 && orientation <= 359
                || orientation >= 0 && orientation < 15
                || orientation > 75 && orientation < 105
                || orientation > 165 && orientation < 195
                || orientation > 255 && orientation < 285;
    }

    /**
     * Skipped when the device cannot report orientation.
     */
    public void enable() {
        if (orientationEventListener != null && orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }
    }

    public void setListener(OrientationListener listener) {
        this.listener = listener;
    }

    public void disable() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
            currentOrientation = -1;
        }
    }


    public interface OrientationListener {

        void onRotate(int changedDegrees);

    }
}

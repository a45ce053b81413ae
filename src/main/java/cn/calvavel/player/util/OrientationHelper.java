package cn.calvavel.player.util;

import android.app.Activity;
import android.view.OrientationEventListener;

/**
 * Watches the device's rotation for an activity and tells when the screen should turn: type 0
 * landscape, 1 portrait, with the sensor angle rounded to 0, 90, 180 or 270. A turn into the
 * orientation already set is not reported.
 */
public class OrientationHelper {
    public interface OrientationListener {
        void onOrientationChanged(int type, int orientation);

        void onLog(String data);
    }

    public static class SimpleOrientationListener implements OrientationListener {
        @Override
        public void onOrientationChanged(int type, int orientation) {
        }

        @Override
        public void onLog(String data) {
        }
    }

    private OrientationEventListener eventListener;
    private OrientationListener listener;
    private boolean defaultLandscape = false;
    /**
     * Starts at 1, portrait. A change is reported only when it differs from this value.
     */
    private int orientation = 1;

    public void bindActivity(Activity activity) {
        eventListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int angle) {
                onSensor(angle);
            }
        };
    }

    /**
     * Angles within 30 degrees of a side count; the others keep the current orientation. On a
     * device that is landscape by nature, the angles are taken a quarter turn on.
     */
    void onSensor(int angle) {
        if (angle == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        if (defaultLandscape) {
            // Example: a device that is landscape by nature and reads 0 is handled as 90.
            angle = (angle + 90) % 360;
        }
        // Rounds to the nearest multiple of 90, and 315 and above wrap to 0. Examples: 350 gives
        // 0, 100 gives 90.
        int rounded = ((angle + 45) / 90 % 4) * 90;
        // The second test catches angles near 360 that rounded to 0. For 350, 350 - 0 is 350 but
        // 350 - 360 - 0 is -10, within 30.
        if (Math.abs(angle - rounded) > 30 && Math.abs(angle - 360 - rounded) > 30) {
            return;
        }
        // 0 and 180 are portrait (1); 90 and 270 are landscape (0).
        int type = rounded == 0 || rounded == 180 ? 1 : 0;
        if (type != orientation) {
            orientation = type;
            if (listener != null) {
                listener.onLog("angle " + angle + " type " + type);
                // The listener gets the rounded angle, not the raw reading.
                listener.onOrientationChanged(type, rounded);
            }
        }
    }

    public void setDefaultLandscape(boolean defaultLandscape) {
        this.defaultLandscape = defaultLandscape;
    }

    public void setOrientationListener(OrientationListener listener) {
        this.listener = listener;
    }

    /** The orientation the screen now has: 0 landscape, 1 portrait. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void enable() {
        // Devices that cannot detect orientation are never enabled and report nothing.
        if (eventListener != null && eventListener.canDetectOrientation()) {
            eventListener.enable();
        }
    }

    public void disable() {
        if (eventListener != null) {
            eventListener.disable();
        }
    }

    public void release() {
        disable();
        eventListener = null;
    }
}

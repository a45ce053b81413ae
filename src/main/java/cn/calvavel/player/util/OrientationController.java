package cn.calvavel.player.util;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows the device's rotation from its sensors and reports when the screen should turn.
 * Orientation modes: 0 landscape, 1 portrait. In lock mode, rotations are not reported.
 */
public class OrientationController {
    public interface OrientationListener {
        void onLog(String message);

        void onScreenOrientationChanged(int screenOrientationMode, int currentOrientation);

        void onOrientationRotate(int x, int y);
    }

    private OrientationEventListener eventListener;
    private OrientationListener listener;
    /**
     * Starts at 1, portrait. A sensor reading is reported only when its mode differs from this
     * value.
     */
    private int orientationMode = 1;
    private boolean lockMode = false;

    public void init(Context context) {
        eventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                onRotation(orientation);
            }
        };
    }

    /**
     * Maps a sensor angle to a mode: near 90 or 270 degrees is landscape, near 0 or 180 portrait;
     * angles in between keep the current mode.
     */
    void onRotation(int orientation) {
        // Lock mode drops readings without touching the stored mode, so unlocking compares against
        // the mode from before the lock.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN || lockMode) {
            return;
        }
        int mode = orientationMode;
        // The gaps 30-60, 120-150, 210-240 and 300-330 keep the current mode, so an angle near a
        // diagonal does not flip back and forth. Example: 45 changes nothing.
        if ((orientation >= 60 && orientation <= 120) || (orientation >= 240 && orientation <= 300)) {
            mode = 0;
        } else if (orientation <= 30 || orientation >= 330 || (orientation >= 150 && orientation <= 210)) {
            mode = 1;
        }
        if (mode != orientationMode) {
            orientationMode = mode;
            // The mode is stored even with no listener, so a listener added later hears only later
            // changes.
            if (listener != null) {
                listener.onLog("orientation " + orientation + " mode " + mode);
                listener.onScreenOrientationChanged(mode, orientation);
            }
        }
    }

    public void setOrientationListener(OrientationListener listener) {
        this.listener = listener;
    }

    public void setOrientationMode(int orientationMode) {
        this.orientationMode = orientationMode;
    }

    public int getOrientationMode() {
        return orientationMode;
    }

    public boolean isLockMode() {
        return lockMode;
    }

    public void setLockMode(boolean lockMode) {
        this.lockMode = lockMode;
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
        // After release, enable and disable do nothing until init runs again.
        eventListener = null;
    }
}

package cn.calvavel.player.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Device facts the players need: the natural orientation of the screen, and play addresses put in
 * the form the players open.
 */
public class DeviceUtil {
    /**
     * The screen's natural orientation is portrait when, at rotation 0 or 180, the current
     * orientation is portrait (or at 90 and 270 it is landscape).
     */
    public static boolean isDefaultPortrait(Context context) {
        return naturalOrientation(context) == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isDefaultLandscape(Context context) {
        return naturalOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
    }

    private static int naturalOrientation(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
        boolean turned = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        if (!turned) {
            return orientation;
        }
        return orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * A local path becomes a file: address; an address with a scheme, or null, is returned as it is.
     */
    public static String resolve(String data) {
        if (data == null) {
            return null;
        }
        String trimmed = data.trim();
        if (trimmed.startsWith("/")) {
            return "file://" + trimmed;
        }
        return trimmed;
    }
}

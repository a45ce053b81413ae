package cn.calvavel.player.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.View;
import android.view.Window;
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
        // Example: a tablet held upright at rotation 90 reports portrait, so its natural
        // orientation is landscape.
        int orientation = context.getResources().getConfiguration().orientation;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager the rotation counts as 0, and the current orientation is
        // returned as is.
        int rotation = wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
        boolean turned = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        if (!turned) {
            return orientation;
        }
        // Any value other than landscape, undefined included, becomes landscape here.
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

    /** Orientation mode 1 is portrait, 0 landscape (as OrientationController reports them). */
    public static boolean isPortraitMode(int orientationMode) {
        // Any value other than 1 counts as landscape.
        return orientationMode == 1;
    }

    /** The player state a screen angle request takes for an orientation mode: the same 0 or 1. */
    public static int convertMode(int orientationMode) {
        return isPortraitMode(orientationMode) ? 1 : 0;
    }

    /** Only landscape (full screen) keeps the window's full-screen flags. */
    public static boolean shouldApplyWindowFlags(int orientationMode) {
        return !isPortraitMode(orientationMode);
    }

    public static void enterFullScreen(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_FULLSCREEN alone leaves the navigation bar showing; the system UI flags hide it
        // too.
        applyWindowFlags(window);
    }

    public static void exitFullScreen(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Resetting the system UI to visible undoes the flags set by applyWindowFlags.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /** Hides the status and navigation bars until the user swipes them in. */
    public static void applyWindowFlags(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}

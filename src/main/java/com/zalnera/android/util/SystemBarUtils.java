package com.zalnera.android.util;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status and navigation bars: dark status bar icons on light pages, and the navigation bar
 * hidden in full screen play and kept hidden while a dialog shows.
 */
public class SystemBarUtils {

    /**
     * With sticky immersive, a swipe brings the bar back briefly and it then hides again. The
     * layout flag keeps the content from moving when the bar shows.
     */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    private SystemBarUtils() {
    }

    /** Dark status bar icons (for a light page) when dark is true, else light ones. */
    public static void setAndroidNativeLightStatusBar(Window window, boolean dark) {
        if (window != null) {
            setAndroidNativeLightStatusBar(window.getDecorView(), dark);
        }
    }

    public static void setAndroidNativeLightStatusBar(View view, boolean dark) {
        if (view == null) {
            return;
        }
        int flags = view.getSystemUiVisibility();
        if (dark) {
            // The light status bar flag takes effect from API 23 on.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        view.setSystemUiVisibility(flags);
    }

    public static void hideNavigation(View decorView) {
        if (decorView != null) {
            // The flags are added to the present ones, so the status bar settings stay.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | IMMERSIVE_FLAGS);
        }
    }

    public static void showNavigation(View decorView) {
        if (decorView != null) {
            // Clears only these three flags and leaves all others as they were.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~IMMERSIVE_FLAGS);
        }
    }

    /**
     * Before a dialog shows over a full screen page: the dialog's window takes no focus yet, so
     * showing it does not bring the navigation bar back, and it hides the bar itself.
     */
    public static void beforeDialogShow(Window window) {
        if (window != null) {
            // Must be followed by show() and then afterDialogShow. A dialog left not focusable
            // gets no key input.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            hideNavigation(window.getDecorView());
        }
    }

    /** After the dialog shows: its window takes focus again. */
    public static void afterDialogShow(Window window) {
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}

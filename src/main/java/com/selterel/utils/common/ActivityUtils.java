package com.selterel.utils.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ActivityUtils {

    /** Hides the keyboard from the activity's focused view. */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // The decor view stands in when nothing has focus, so a window token is still available
        // for hiding.
        hideSoftInput(focus != null ? focus : activity.getWindow().getDecorView(), activity);
    }

    public static void hideSoftInput(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // The keyboard is shown for the focused view, so focus is requested first.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The name the risk check sends for the screen that asked. */
    public static String getActivityKey(Activity activity) {
        // An empty string when there is no activity.
        return activity == null ? "" : activity.getClass().getName();
    }
}

package com.mivaro.sports.comment.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard and remembers its height.
 */
public class KeyboardUtil {

    private static final String PREFS = "keyboard";

    public static void showKeyboard(View view) {
        // Focus first, since the keyboard is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The array itself must not be null; null entries in it are skipped.
     */
    public static void hideKeyboards(View[] views) {
        for (View view : views) {
            if (view == null) {
                continue;
            }
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Any view's window token is enough to close the keyboard of that window.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        // With no focused view nothing is hidden.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideKeyboards(new View[]{focus});
        }
    }

    public static void saveKeyboardHeight(Context context, int height, int key) {
        // Stored per key as "height_" plus the key, so key 1 is "height_1" and each key keeps its
        // own height.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("height_" + key, height).apply();
    }

    /**
     * The height saved under the key, or the default when none was saved.
     */
    public static int getSavedKeyboardHeight(Context context, int defaultHeight, int key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("height_" + key, defaultHeight);
    }
}

package com.zalnera.androidphone.comment.keyboard;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the soft keyboard's last measured height, so the comment panel opens at that height.
 */
class KeyboardPreferences {
    private static final String FILE = "comment_keyboard";
    private static final String KEY_HEIGHT = "keyboard_height";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * defaultHeight is returned until a height has been saved once.
     */
    static int getKeyboardHeight(Context context, int defaultHeight) {
        return prefs(context).getInt(KEY_HEIGHT, defaultHeight);
    }

    static boolean saveKeyboardHeight(Context context, int height) {
        // commit writes at once and reports whether the write succeeded. The height is stored in
        // whatever unit the caller measured it.
        return prefs(context).edit().putInt(KEY_HEIGHT, height).commit();
    }
}

package com.zalnera.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.zalnera.android.toast.ToastMessage;

/**
 * The short notices of the detail pages and the players, through the app's own toast.
 */
public class ChannelDetailToastUtil {

    private ToastMessage toast;

    public ChannelDetailToastUtil() {
    }

    /** Builds (and keeps, for show) the toast that showCustomToast shows at once. */
    public ToastMessage createCustomToast(Context context, String text, int duration, boolean centered) {
        // Replaces any toast kept earlier, so show() shows only this latest one.
        toast = ToastMessage.makeText(context, text, duration);
        if (centered) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        return toast;
    }

    /**
     * Does nothing until createCustomToast has built a toast.
     */
    public void show() {
        if (toast != null) {
            toast.show();
        }
    }

    /**
     * Shows the text for the duration (Toast.LENGTH_SHORT or LENGTH_LONG); in the middle of the
     * screen when centered, else at the toast's usual place. An empty text shows nothing.
     */
    public static void showCustomToast(Context context, String text, int duration, boolean centered) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Each call uses a fresh instance, so separate calls share no toast.
        new ChannelDetailToastUtil().createCustomToast(context, text, duration, centered).show();
    }
}

package com.selviren.liveroom.base.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, CharSequence text, int duration) {
        // A null context shows nothing instead of throwing.
        if (context != null) {
            Toast.makeText(context, text, duration).show();
        }
    }

    /**
     * An int argument resolves to this overload as a string resource id, so a number meant to be
     * shown has to be passed as text.
     */
    public static void showToast(Context context, int resId, int duration) {
        if (context != null) {
            Toast.makeText(context, resId, duration).show();
        }
    }

    /**
     * A short toast.
     */
    public static void tip(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void tip(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }
}

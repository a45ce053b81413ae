/*
 * Static helpers that show Android toasts from a string resource, plain text or a layout resource;
 * a null context makes every method do nothing.
 */
package com.selterel.livearch.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public class ToastUtils2 {

    /**
     * toastString is a string resource id, shown for the short duration.
     */
    public static void showToast(Context context, int toastString) {
        if (context == null) return;

        showToastWithDuration(context, toastString, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, int toastString, int duration) {
        if (context == null) return;
        Toast.makeText(context, toastString, duration).show();
    }

    public static void showText(Context text, String toastString) {
        showShortText(text, toastString);
    }

    /**
     * Inflates the layout without a parent, then shows it centred in a toast built from the
     * application context, for the given duration.
     */
    public static void showCustomView(Context context, int viewLayout, int duration) {
        if (context == null) return;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(viewLayout, null);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }

    public static void showShortText(Context context, String text) {
        if (context == null) return;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

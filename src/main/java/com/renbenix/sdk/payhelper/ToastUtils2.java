/*
 * Shows Android toasts, choosing the duration from message length and replacing any toast still
 * showing. Every entry point ends in showToastWithDuration, which keeps one shared toast and shows
 * it under a static lock.
 */
package com.renbenix.sdk.payhelper;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.renbenix.sdk.context.AppContextHolder;

/**
 * 用于显示各种Toast提示
 */

public class ToastUtils2 {
    private static Object lock = new Object();
    private static volatile Toast toast = null;
    /**
     * The toast is centered only when this is true; otherwise it appears at the platform's default
     * position.
     */
    private static Boolean centerGravity = false;

    private static void showCurrentToast() {
        synchronized (lock) {
            toast.show();
        }
    }

    /**
     * 根据参数的长度自动选择框的大小
     */
    public static void showToastAuto(Context context, String msg) {
        // Null or empty messages show nothing. Under 10 characters gets LENGTH_SHORT, so a
        // 9-character text is short and a 10-character one is long.
        if ((msg == null) || (msg.length() == 0)) {

        } else if (msg.length() < 10) {
            showToastWithDuration(context, msg, Toast.LENGTH_SHORT);
        } else {
            showToastWithDuration(context, msg, Toast.LENGTH_LONG);
        }
    }

    public static void showToastWithDuration(Context context, String message,
            int duration) {
        // A thread without a Looper cannot show a Toast, so one is prepared here. Looper.loop()
        // then blocks this thread, processing messages until the looper is quit.
        if (null == Looper.myLooper()) {
            Looper.prepare();
            // Cancelling the previous toast makes the new one replace it instead of queueing
            // behind it.
            if (null != toast) {
                toast.cancel();
            }
            toast = Toast.makeText(context, message, duration);
            if (centerGravity) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            showCurrentToast();
            Looper.loop();
        } else {
            if (null != toast) {
                toast.cancel();
            }
            toast = Toast.makeText(context, message, duration);
            if (centerGravity) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            showCurrentToast();
        }
    }

    /**
     * 根据输入字符串的长度选择显示长度
     */
    public static void showToastMessage(String msg) {
        showToastAuto(AppContextHolder.getInstance().context, msg);
    }
}

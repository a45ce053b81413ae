/*
 * Shows short text messages through CustomToastManager, using the context from ContextHolder. The
 * three text methods behave the same: null or empty text shows nothing, and otherwise the text is
 * shown with the fixed argument 2000.
 */
package com.mivaro.sports.modulepublic.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.mivaro.sports.modulepublic.manager.ContextHolder;
import com.mivaro.sports.modulepublic.widget.CustomToastManager;

/**
 * 封装的Toast信息
 */
public class ToastUtils2 {
    private static Toast toast = null;
    private static Toast toastB = null;
    private static Toast toastC = null;
    private static Toast toastD = null;

    /**
     * Resolves the string resource with the ContextHolder context and then follows showToastText,
     * so an empty resolved string shows nothing.
     */
    public static void showToastRes(int res) {
        showToastText(ContextHolder.getInstance().getContext().getResources().getString(res));
    }

    public static void showToast(final String toastStr) {
        if (toastStr == null || TextUtils.isEmpty(toastStr))
            return;
        CustomToastManager.getInstance(ContextHolder.getInstance().getContext()).showToast(toastStr,2000);

    }

    public static void showToastText(final String toastStr) {
        if (toastStr == null || TextUtils.isEmpty(toastStr))
            return;
        CustomToastManager.getInstance(ContextHolder.getInstance().getContext()).showToast(toastStr,2000);
    }

    public static void showToastMessage(String toastStr) {
        if (toastStr == null || TextUtils.isEmpty(toastStr))
            return;
        CustomToastManager.getInstance(ContextHolder.getInstance().getContext()).showToast(toastStr,2000);
    }
}

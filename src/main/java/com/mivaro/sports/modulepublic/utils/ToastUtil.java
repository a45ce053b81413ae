package com.mivaro.sports.modulepublic.utils;

/**
 * Short toasts of the web pages.
 */
public class ToastUtil {

    public static void showToast(String text) {
        ToastUtils2.showToast(text);
    }

    public static void showMessage(String text) {
        // Same as showToast; both pass the text to ToastUtils2 unchanged.
        ToastUtils2.showToast(text);
    }
}

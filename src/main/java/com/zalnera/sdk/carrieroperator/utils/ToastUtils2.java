/*
 * Shows toasts with custom layouts: an icon, title and subtitle card, or a single line of text.
 * Both layouts are inflated here and then handed to showToastView. That method wraps the view in a
 * ToastDispatcher with the given duration and optional centering, so both public helpers end in
 * the same short, centered display path. A null context makes every method return without doing
 * anything.
 */
package com.zalnera.sdk.carrieroperator.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.sdk.carrieroperator.R;
import com.zalnera.sdk.carrieroperator.view.toast.ToastDispatcher;

/**
 * Toast封装工具，用于统一显示toast
 */
public class ToastUtils2 {

    /**
     * 显示常规toast
     *
     * @param context  Context
     * @param iconRes  icon的资源id
     * @param title    标题
     * @param subtitle 子标题
     */
    public static void showCarrierToast(Context context, int iconRes, String title, String subtitle) {
        if (context != null) {
            // Inflated with no parent and filled before the dispatcher is created, so the toast
            // shows the icon and text from its first frame.
            View toastView = LayoutInflater.from(context).inflate(R.layout.carrier_common_toast_view, null);
            ImageView toastIcon = (ImageView) toastView.findViewById(R.id.carrier_toast_icon);
            TextView toastTitle = (TextView) toastView.findViewById(R.id.carrier_toast_title);
            TextView toastContent = (TextView) toastView.findViewById(R.id.carrier_toast_content);
            toastIcon.setImageResource(iconRes);
            toastTitle.setText(title);
            toastContent.setText(subtitle);
            showToastView(context, toastView, Toast.LENGTH_SHORT, true);
        }
    }

    /**
     * 将一个view放入toast中并且显示
     *
     * @param context       Context
     * @param toastView     自定义的toast view
     * @param duration      Toast.LENGTH_SHORT/Toast.LENGTH_LONG
     * @param isNeedCentred 是否需要居中
     */
    public static void showToastView(Context context, View toastView, int duration, boolean isNeedCentred) {
        if (context != null) {
            ToastDispatcher toastDispatcher = new ToastDispatcher(context, toastView, duration);
            if (isNeedCentred) {
                // Gravity is set only when centering is requested; otherwise the dispatcher's
                // default placement stays.
                toastDispatcher.setGravity(Gravity.CENTER, 0, 0);   //如果居中则显示居中
            }
            toastDispatcher.show();
        }
    }

    /**
     * 显示一个纯文本的toast
     *
     * @param context Context
     * @param text    要显示的文本字符串
     */
    public static void showToast(Context context, String text) {
        if (context != null) {
            View toastView = LayoutInflater.from(context).inflate(R.layout.carrier_text_toast_view, null);
            TextView textView = (TextView) toastView.findViewById(R.id.carrier_toast_text);
            textView.setText(text);
            // Uses the same short, centered settings as the card toast.
            showToastView(context, toastView, Toast.LENGTH_SHORT, true);
        }
    }
}

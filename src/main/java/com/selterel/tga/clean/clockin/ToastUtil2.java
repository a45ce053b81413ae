/*
 * Shows app-wide messages through shared static state: one reusable Toast, one separately rebuilt
 * custom toast, and one ProgressDialog reused while the caller's context stays the same. Most
 * toast methods create the shared toast on first use with the application context and later only
 * change its text, so a later call's duration is ignored. dismissAll clears the dialogs so the
 * next showProgress builds a new one.
 */
package com.selterel.tga.clean.clockin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selterel.tga.R;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.view.MyDialog;

/**
 * 显示提示类
 *
 */
public class ToastUtil2 {
    /**
     * 加载框
     */
    private static ProgressDialog progressDialog;
    private static MyDialog dialog;

    public ToastUtil2() {
    }


    /**
     * 关闭progressDialog
     */
    public static void dismissProgress() {
        // Dismisses but keeps the instance, so a later showProgress with the same context reuses
        // it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public static void showToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示toast提示类
     *
     * @param context  实例
     * @param resId    字符串资源id
     * @param duration 提示时长
     */
    public static void showToast(Context context, int resId, int duration) {
        if (context != null) {
            // The duration applies only when the toast is first created. Once it exists, a call
            // with LENGTH_LONG still shows it with the original duration.
            if (null == toast) {
                toast = Toast.makeText(context.getApplicationContext(), resId, duration);
            } else {
                toast.setText(context.getApplicationContext().getString(resId));
            }
            toast.show();
        }
    }

    public static void showToast(Context context, String text) {
        showToastText(context, text);
    }

    public static void showToast(Context context, String txt, int duration) {
        if (context != null) {
            if (null == toast) {
                toast = Toast.makeText(context.getApplicationContext(), txt, duration);
            } else {
                toast.setText(txt);
            }

            toast.show();
        }
    }

    /**
     * Synchronized on the class, so concurrent callers cannot both replace the shared dialog.
     */
    public synchronized static void showProgress(Context context, String message, boolean cancelable) {
        // A new dialog is built when none exists or when the existing one was made for a different
        // context. The base context of the dialog's wrapped context is compared by identity with
        // the caller's context.
        if (progressDialog == null || ((ContextWrapper) progressDialog.getContext()).getBaseContext() != context) {
            // The old dialog is dismissed only if it is showing and its window is still attached.
            // Otherwise the reference is simply dropped.
            if (progressDialog != null && progressDialog.isShowing() && progressDialog.getWindow().getDecorView().isAttachedToWindow()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
            progressDialog = new ProgressDialog(context);

            progressDialog.setCancelable(cancelable);

            progressDialog.setCanceledOnTouchOutside(false);

        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

	/**
	 * Shared by every showToast variant, so a new message replaces the text of the one on screen
	 * instead of stacking a second toast.
	 */
	public static Toast toast = null;
	/**
	 * Kept apart from toast, so custom-layout toasts can be cancelled without touching the plain
	 * one.
	 */
	public static Toast customToast = null;

	public static void showToast(String message) {
        // Empty or null messages are ignored. This variant takes the application context from the
        // SDK singleton instead of a caller.
        if (!TextUtils.isEmpty(message)) {
            if (toast == null) {
				toast = Toast.makeText(SelteRelSdk.getInstance().getAppContext(), message, Toast.LENGTH_SHORT);
			} else {
				toast.setText(message);
			}
			toast.show();
		}
	}

    /**
     * Sets both references to null after dismissing, unlike dismissProgress, so nothing from the
     * old context is reused.
     */
    public static void dismissAll() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static void showToastResource(Context context, int resourceID) {
        if (context != null) {
            if (null == toast) {
                toast = Toast.makeText(context.getApplicationContext(), context.getApplicationContext().getResources().getString(resourceID), Toast.LENGTH_SHORT);
            } else {
                toast.setText(context.getApplicationContext().getResources().getString(resourceID));
            }
            toast.show();
        }
    }

    public static void showToastText(Context context, String str) {
        if (context != null) {
            if (null == toast) {
                toast = Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_SHORT);
            } else {
                toast.setText(str);
            }
            toast.show();
        }
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void showCustomToast(Context context, String message) {
        if (context != null) {
            View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_toast, null);
            TextView toast_text = (TextView) view.findViewById(R.id.tv_toast);
            toast_text.setText(message);
            // The previous custom toast is cancelled first, so repeated calls show only the newest
            // message instead of queueing them.
            if (customToast != null) {
                customToast.cancel();
            }
            customToast = new Toast(context.getApplicationContext());
            customToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            customToast.setDuration(Toast.LENGTH_LONG);
            customToast.setView(view);
            customToast.show();
        }
    }
}

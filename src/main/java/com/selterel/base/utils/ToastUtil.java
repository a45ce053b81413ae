/*
 * Keeps one shared Toast, one shared custom-view Toast and one shared ProgressDialog in static
 * fields, so repeated calls reuse or replace them instead of stacking new ones. Plain messages go
 * through showToast or tip, which create the Toast on first use and afterwards only swap its text.
 * showToastText cancels the previous custom toast and builds a fresh one from a layout. The
 * progress dialog is rebuilt whenever the caller's Context differs from the one it was made for.
 * dismiss keeps the dialog instance, while destory also drops it, so the next show call creates a
 * new dialog.
 */
package com.selterel.base.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.selterel.tga.R;

public class ToastUtil {
    private static Toast mToast = null;
    private static ProgressDialog progressDialog;
    /**
     * Created by the first showToast call that has a non-null context and reused afterwards, so
     * later messages replace the text of the same Toast; closeToast cancels it but keeps the
     * reference.
     */
    public static Toast toast = null;
    public static Toast toastBack = null;

    public static void closeToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void debugToast(Context context, String str) {
    }

    /**
     * Clearing the field, unlike dismiss, makes the next showProgressDialog call build a new
     * dialog.
     */
    public static void destory() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * True both when no dialog has been created yet and when one exists but is hidden.
     */
    public static boolean isDismiss() {
        return progressDialog == null || !progressDialog.isShowing();
    }

    public static synchronized void showProgressDialog(Context context, String str, boolean z) {
        // The dialog's context is cast to ContextWrapper, and its base context is compared by
        // identity with the caller's, so a call from a different Activity gets a new dialog.
        if (progressDialog == null || ((ContextWrapper) progressDialog.getContext()).getBaseContext() != context) {
            // The old dialog is dismissed only while it is showing and its decor view is still
            // attached; otherwise it is dropped without a dismiss call.
            if (progressDialog != null && progressDialog.isShowing() && progressDialog.getWindow().getDecorView().isAttachedToWindow()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(z);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Message and show run on every call, so an existing dialog for the same context just gets
        // the new text and is shown again.
        progressDialog.setMessage(str);
        progressDialog.show();
    }

    public static synchronized void showProgressDialogWithoutDim(Context context, boolean z) {
        if (progressDialog == null || ((ContextWrapper) progressDialog.getContext()).getBaseContext() != context) {
            if (progressDialog != null && progressDialog.isShowing() && progressDialog.getWindow().getDecorView().isAttachedToWindow()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(z);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        Window window = progressDialog.getWindow();
        if (window != null) {
            // A dim amount of 0 leaves the screen behind the dialog undarkened; the setting stays
            // on the shared dialog for later showProgressDialog calls that reuse it.
            window.setDimAmount(0.0f);
        }
        progressDialog.setMessage(null);
        progressDialog.show();
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context != null) {
            if (toast == null) {
                toast = Toast.makeText(context, resId, duration);
            } else {
                // On reuse only the text changes; the duration passed on later calls is ignored
                // because it was fixed when the Toast was made.
                toast.setText(context.getString(resId));
            }
            toast.show();
        }
    }

    public static void showToast(Context context, String str) {
        if (context != null) {
            if (toast == null) {
                toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
            } else {
                toast.setText(str);
            }
            toast.show();
        }
    }

    public static void showToastText(Context context, String str) {
        View inflate = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_toast, null);
        ((TextView) inflate.findViewById(R.id.tv_toast)).setText(str);
        if (toastBack != null) {
            toastBack.cancel();
        }
        toastBack = new Toast(context.getApplicationContext());
        // Gravity 16 is Gravity.CENTER_VERTICAL, and duration 1 is Toast.LENGTH_LONG.
        toastBack.setGravity(16, 0, 0);
        toastBack.setDuration(1);
        toastBack.setView(inflate);
        toastBack.show();
    }

    public static void tip(Context context, int i) {
        // Duration 0 is Toast.LENGTH_SHORT.
        showToast(context, i, 0);
    }

    public static void tip(Context context, String str) {
        showToast(context, str);
    }
}

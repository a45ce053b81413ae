/*
 * Shows toasts and two kinds of blocking dialogs from static helpers that keep each widget in a
 * static field, so repeated calls reuse one instance rather than stacking new ones. init must run
 * first, because it stores the application context that the toast methods build on. The plain
 * toast methods share the single toast field and only change its text after the first call.
 * showCustomToast keeps its own toast and replaces it on each call. The progress and loading
 * dialogs are rebuilt only when the caller passes a different context from the one the cached
 * dialog was made with.
 */
package com.selterel.coreviews.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tga.coreviews.R;

public class DialogHelper {


    /**
     * Cached progress dialog, reused for calls with the same context and replaced when the context
     * changes.
     */
    private static ProgressDialog progressDialog;
    private static MyDialog loadingDialog;

    /**
     * Set by init and null until then; showToastById dereferences it directly.
     */
    private static Context appContext;

    /**
     * Dismisses both cached dialogs but keeps the references, so a later showProgress or
     * showLoading with the same context shows the same instance again.
     */
    public static void dismissDialogs() {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Shared toast for plain text messages; it is created on first use and afterwards only gets
     * new text.
     */
    public static Toast toast = null;

    public static Toast customToast = null;

    public static Toast spareToast = null;

    /**
     * Reads the string through the application context, so id must be a string resource or
     * getString throws.
     */
    public static void showToastById(int id) {
        if (toast == null) {
            toast = Toast.makeText(appContext, appContext.getResources().getString(id), Toast.LENGTH_SHORT);
        } else {
            toast.setText(appContext.getResources().getString(id));
        }
        toast.show();
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 显示Toast
     *
     * @param context
     * @param resId   toast文本id
     */
    public static void showToastResId(Context context, int resId) {
        showToastWithDuration(context, resId, Toast.LENGTH_SHORT);
    }


    /**
     * duration takes effect only when this call creates the shared toast; a first LENGTH_SHORT
     * call followed by a LENGTH_LONG one still shows short.
     */
    public static void showToastWithDuration(Context context, int resId, int duration) {
        if (toast == null) {
            toast = Toast.makeText(appContext, resId, duration);
        } else {
            toast.setText(appContext.getString(resId));
        }
        toast.show();
    }

    /**
     * 显示toast.
     *
     * @param message 文本。
     */
    public static void showToastMessage(Context context, String message) {
        showShortToast(context, message);
    }


    public static synchronized void showProgress(Context context, String message, boolean cancelable) {
        // A new dialog is needed when none exists or the cached one was built for another context;
        // the dialog's own context wraps the one passed to its constructor, so its base context is
        // compared by identity with the caller's.
        if (progressDialog == null || ((ContextWrapper) progressDialog.getContext()).getBaseContext() != context) {
            // The old dialog is dismissed only while it is showing and its window is still
            // attached; otherwise the reference is just dropped.
            if (progressDialog != null && progressDialog.isShowing() && progressDialog.getWindow().getDecorView().isAttachedToWindow()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
            progressDialog = new ProgressDialog(context);
            // cancelable is applied only on creation, so a reused dialog keeps the setting from
            // the call that built it.
            progressDialog.setCancelable(cancelable);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // The message is updated on every call, including when the dialog is reused.
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public static void showToastText(String text) {
        // Null or empty text is ignored and no toast is shown.
        if (!TextUtils.isEmpty(text)) {
            if (toast == null) {
                toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
            } else {
                toast.setText(text);
            }
            toast.show();
        }
    }

    public static synchronized void showLoading(Context context, String message) {
        // Same reuse rule as showProgress: rebuild only when there is no dialog or it belongs to
        // another context.
        if (loadingDialog == null || ((ContextWrapper) loadingDialog.getContext()).getBaseContext() != context) {
            if (loadingDialog != null && loadingDialog.isShowing() && loadingDialog.getWindow().getDecorView().isAttachedToWindow()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
            MyDialog.Builder builder = new MyDialog.Builder(context);
            builder.setCancelable(true);
            // The message is set only when a dialog is built, so a reused dialog keeps the text
            // from its first call.
            builder.setMessage(message);
            loadingDialog = builder.create();
        }
        loadingDialog.show();
    }

    public static boolean isProgressDismissed() {
        // Also true before any progress dialog has been shown.
        return progressDialog == null || !progressDialog.isShowing();
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    public static void showShortToast(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * 显示Toast
     *
     * @param context
     * @param text    toast文本
     */
    public static void showCustomToast(Context context, String text) {
        // Inflated with the application context and no parent, so the root view gets no layout
        // parameters from a parent.
        View toastView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_toast, null);
        TextView txt = (TextView) toastView.findViewById(R.id.tv_toast);
        txt.setText(text);
        //解决重复点击一个显示多个的问题
        if (customToast != null) {
            customToast.cancel();
        }
        // Built on appContext, so init must have run.
        customToast = new Toast(appContext);
        // Centered vertically with no offset and shown for the long duration.
        customToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        customToast.setDuration(Toast.LENGTH_LONG);
        customToast.setView(toastView);
        customToast.show();
    }
}

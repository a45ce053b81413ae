/*
 * Callbacks a dialog host receives when the dialog is shown, dismissed with back or retried, and
 * when views in it are clicked, long-clicked or selected.
 */
package com.zalnera.androidphone.ui.detail.callback;

import android.app.Dialog;
import android.view.View;

public interface DialogActions {

    /**
     * dialog 展示后的回调
     */
    void onDialogShown(Dialog dialog);

    /**
     * 返回按键被点击后回调
     */
    void onDismiss();

    /**
     * 重试按钮被点击后回调
     */
    void onRetry();

    void onViewClicked(View view);

    void onViewLongClicked(View view);

    void onViewSelected(View view);
}

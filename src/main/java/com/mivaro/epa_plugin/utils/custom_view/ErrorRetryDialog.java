/*
 * Shows a dialog after a failed network request, whose retry view runs a click listener held in a
 * static field that showWithRetry sets. showDialog removes any fragment under the
 * "ErrorRetryDialog" tag, builds a new instance and adds it with a commit that tolerates state
 * loss; onCreateView binds the stored listener to the retry view. dismissDialog dismisses the
 * latest instance and leaves the listener in place.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.Logger2;

/**
 * 描述：网络请求失败，点弹框重试
 */
public class ErrorRetryDialog extends DialogFragment {
    private static ErrorRetryDialog instance;
    /**
     * Static and kept after dismiss, so each later dialog binds it until showWithRetry replaces
     * it.
     */
    private static View.OnClickListener retryClickListener;

    protected static ErrorRetryDialog showDialog(FragmentManager fm, boolean isCancelable) {
        // remove any previously added error dialog
        ErrorRetryDialog lastDialog = null;
        try {
            // Flushes queued transactions so a dialog whose add is still pending is found and
            // removed.
            fm.executePendingTransactions();
            lastDialog = (ErrorRetryDialog) fm.findFragmentByTag("ErrorRetryDialog");
            FragmentTransaction ft = null;
            if (lastDialog != null) {
                ft = fm.beginTransaction();
            }
            if (ft != null) {
                ft.remove(lastDialog).commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            Logger2.logWarn("Double remove of error dialog fragment: " + lastDialog);
        }
        instance = createDialog();
        instance.show(fm, "ErrorRetryDialog");
        // show only commits the add, so this flag is set before the dialog itself is built.
        instance.setCancelable(isCancelable);

        return instance;
    }

    public static void dismissDialog() {
        if (instance != null) {
            instance.dismissAllowingStateLoss();
        }
    }

    public static void showWithRetry(View.OnClickListener listener, FragmentManager fm, boolean cancelable) {
        // A null listener shows nothing.
        if (listener != null) {
            retryClickListener = listener;
            showDialog(fm, cancelable);
        }
    }

    // 绑定重试按钮点击事件
    private void bindRetryButton(View view) {
        // The stored listener does not dismiss on its own; the caller's listener has to call
        // dismissDialog to close the dialog.
        if (retryClickListener != null) {
            view.findViewById(R.id.retry).setOnClickListener(retryClickListener);
        } else {
            view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
        }
    }

    // 创建空的ErrorRetryDialog
    private static ErrorRetryDialog createDialog() {
        // A new instance on each show, unlike ConfirmInfoDialog, which reuses its cached one.
        ErrorRetryDialog dialog = new ErrorRetryDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_error_retry);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.error_retry_dialog, container, false);
        bindRetryButton(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            // Closing on an outside touch follows the cancelable flag passed to showDialog.
            getDialog().setCanceledOnTouchOutside(isCancelable());
        }
    }

    @Override
    public void show(FragmentManager mgr, String tag) {
        // commitAllowingStateLoss lets showing happen after the host saved its state without
        // throwing.
        FragmentTransaction ft = mgr.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}

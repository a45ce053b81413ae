package com.mivaro.mobile.epa.advancedauth.View;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

/**
 * Hint dialog with a message and up to two buttons; one dialog is shown at a time.
 */
public class MyHintDialog extends DialogFragment {
    private static final String TAG = "MyHintDialog";
    private static MyHintDialog current;

    private String content;
    private String leftText;
    private String rightText;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    /**
     * Any dialog still open is dismissed first, so current tracks at most one dialog.
     */
    public static void showMyHintDialog(String content, String leftText, String rightText,
                                        View.OnClickListener leftListener, View.OnClickListener rightListener,
                                        FragmentManager fragmentManager, boolean cancelable) {
        dismissDialog();
        MyHintDialog dialog = new MyHintDialog();
        dialog.content = content;
        dialog.leftText = leftText;
        dialog.rightText = rightText;
        dialog.leftListener = leftListener;
        dialog.rightListener = rightListener;
        dialog.setCancelable(cancelable);
        current = dialog;
        // commitAllowingStateLoss lets this run after the activity saved its state; the dialog may
        // then be missing after a restore.
        fragmentManager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
    }

    public static void dismissDialog() {
        if (current != null) {
            try {
                current.dismissAllowingStateLoss();
            } catch (Exception e) {
                // not shown
            }
            // Cleared even when dismissing failed, so a broken dialog is never dismissed twice.
            current = null;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(content);
        // A button is added only when its text is non-empty; with both texts empty the dialog
        // shows only the message.
        if (!TextUtils.isEmpty(leftText)) {
            builder.setNegativeButton(leftText, click(leftListener));
        }
        if (!TextUtils.isEmpty(rightText)) {
            builder.setPositiveButton(rightText, click(rightListener));
        }
        return builder.create();
    }

    private DialogInterface.OnClickListener click(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // The wrapped listener always gets a null view and must not use its argument.
                    listener.onClick(null);
                }
            }
        };
    }
}

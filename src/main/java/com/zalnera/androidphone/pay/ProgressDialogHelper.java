package com.zalnera.androidphone.pay;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows the progress dialog of an order being made.
 */
public class ProgressDialogHelper {

    /**
     * Shown at once. The caller keeps the returned dialog and dismisses it when the order is made.
     */
    public static ProgressDialog show(Context context, CharSequence title, CharSequence message,
                                      boolean indeterminate, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}

package com.zalnera.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Shows dialogs only where they can show: a dialog of an activity that is finishing is dropped.
 */
public class DialogUtils {

    public static void showDialog(Dialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        Context context = dialog.getContext();
        // A dialog's context is often a wrapper around the activity, so unwrap it until the
        // activity is reached. A context with no activity behind it still shows the dialog.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }
}

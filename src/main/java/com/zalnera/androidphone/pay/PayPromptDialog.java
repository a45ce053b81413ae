package com.zalnera.androidphone.pay;

import android.app.Activity;
import android.app.AlertDialog;

import com.zalnera.androidphone.R;

/**
 * Tells the user why a payment did not start; an icon resource other than 0 is shown beside the
 * title.
 */
public class PayPromptDialog {

    public static AlertDialog show(Activity activity, String title, String message, int iconId) {
        // Returns null without a dialog for a missing or finishing activity, so callers must check
        // the result.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, null);
        if (iconId != 0) {
            builder.setIcon(iconId);
        }
        return builder.show();
    }
}

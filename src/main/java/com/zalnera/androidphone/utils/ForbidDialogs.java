/*
 * Builds a fixed notice dialog that only its confirm button can close, and that button finishes
 * the owning activity.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.zalnera.androidphone.R;

/**
 * 有一些固定的提示框需要做成dialog单独处理。
 */
public class ForbidDialogs {

    /**
     * Shared by every dialog built here. It consumes the first press of the search key (repeat
     * count 0) by returning true, and lets every other key through.
     */
    private static DialogInterface.OnKeyListener menuKeyBlocker = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    public static AlertDialog createForbid3gDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.player_forbid_3g);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });

        AlertDialog dialog = builder.create();
        // Back and outside touches cannot cancel it, so confirm is the only way out.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(menuKeyBlocker);

        return dialog;
    }

}

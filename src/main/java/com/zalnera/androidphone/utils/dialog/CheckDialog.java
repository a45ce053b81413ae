package com.zalnera.androidphone.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A confirmation dialog: a message with a cancel and a confirm button; the callback hears when the
 * dialog is closed.
 */
public class CheckDialog {

    public interface Callback {
        void onCallback();
    }

    public interface OnButtonClickListener {
        void onClick();
    }

    private final AlertDialog dialog;

    /**
     * Private, so a dialog is only made through the Builder, which wires the dismiss callback.
     */
    private CheckDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Builds on AlertDialog.Builder; each setter returns this, so calls can be chained before
     * create().
     */
    public static class Builder {
        private final AlertDialog.Builder builder;
        private final Callback callback;

        public Builder(Context context, Callback callback) {
            builder = new AlertDialog.Builder(context);
            this.callback = callback;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setNegativeButton(String text, final OnButtonClickListener listener) {
            builder.setNegativeButton(text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    // A null listener leaves the button only closing the dialog.
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
            return this;
        }

        public Builder setPositiveButton(String text, final OnButtonClickListener listener) {
            builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
            return this;
        }

        public CheckDialog create() {
            AlertDialog dialog = builder.create();
            // Set on the built dialog, so the callback runs on every close: after either button,
            // on cancel, and on dismiss(). The callback may be null.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (callback != null) {
                        callback.onCallback();
                    }
                }
            });
            return new CheckDialog(dialog);
        }
    }
}

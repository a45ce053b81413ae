package com.zalnera.androidphone.ui.selterel;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.SimpleDialog;

/**
 * Asks before the whole live watch history is cleared; the listener runs only on confirm.
 */
public class LiveHistoryClearDialog extends SimpleDialog {

    public interface OnClearListener {
        void onClear();
    }

    /**
     * Cancel does nothing, and a null listener is allowed.
     */
    public LiveHistoryClearDialog(Context context, final OnClearListener listener) {
        super(context, new OnCustomDialogListener() {
            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.onClear();
                }
            }

            @Override
            public void onCancel() {
            }
        }, contentOf(context));
    }

    /**
     * This is static because it is built as an argument to super(), before the instance exists.
     */
    private static Bundle contentOf(Context context) {
        Bundle extras = new Bundle();
        extras.putString("content", context.getString(R.string.live_history_clear_confirm));
        extras.putBoolean("extra_touch_out_side", true);
        return extras;
    }
}

package com.selterel.livecore.live.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A dialog with a text input that closes the soft keyboard when it is dismissed.
 */
public class DismissInputDialog extends Dialog {

    public DismissInputDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss(), while the focused view still has a window
        // token. With no focused view it is not hidden.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        super.dismiss();
    }
}

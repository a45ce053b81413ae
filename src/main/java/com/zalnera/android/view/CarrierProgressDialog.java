package com.zalnera.android.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The waiting spinner shown while the carrier check of a play or download is asked; it can't be
 * cancelled by the user, the check dismisses it.
 */
public class CarrierProgressDialog extends Dialog {

    public CarrierProgressDialog(Context context, int theme) {
        super(context, theme);
        setContentView(new ProgressBar(context));
        // The back key and touches outside are both ignored, so only a call to dismiss closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}

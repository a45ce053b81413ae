package com.geetest.gt3unbindsdk.Bind;

/**
 * Closes the dialog once the success mark has been drawn, and tells the dialog's listener.
 */
class GtViewListener implements GT3View.AnimationListener {
    private final GtProgressDialog dialog;

    GtViewListener(GtProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd() {
        // The dialog is dismissed first, so onFinish is told only after dismiss has been called.
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onFinish();
        }
    }
}

package com.geetest.gt3unbindsdk;

/**
 * Closes the captcha dialog when its page cannot be shown, and tells the dialog's listener.
 */
class GtWebViewListener implements GT3GtWebView.LoadListener {
    private final GtDialog dialog;

    GtWebViewListener(GtDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoadError(String code) {
        if (dialog.listener != null) {
            // The listener is told before the dialog is dismissed; the false is passed as it
            // stands.
            dialog.listener.onError(code, false);
        }
        dialog.dismiss();
    }
}

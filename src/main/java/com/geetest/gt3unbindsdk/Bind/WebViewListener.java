package com.geetest.gt3unbindsdk.Bind;

import com.geetest.gt3unbindsdk.GT3GtWebView;

/**
 * Closes the wait dialog when the captcha page cannot be shown, and tells the dialog's listener.
 */
class WebViewListener implements GT3GtWebView.LoadListener {
    private final GtProgressDialog dialog;

    WebViewListener(GtProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoadError(String code) {
        // The order differs from GtViewListener: onError is told first and dismiss follows. The
        // false is passed as it stands.
        if (dialog.listener != null) {
            dialog.listener.onError(code, false);
        }
        dialog.dismiss();
    }
}

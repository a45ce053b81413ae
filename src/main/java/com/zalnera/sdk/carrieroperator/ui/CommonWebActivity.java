/*
 * Shows a web page passed under the "url" extra. BaseWebActivity.onCreate runs first, which sets
 * up the views and loads any "extra_url". This activity then sets the web view to LOAD_NO_CACHE,
 * passes true to setCloseBtnGone, and loads the "url" extra when it is non-empty.
 */
package com.zalnera.sdk.carrieroperator.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.zalnera.sdk.carrieroperator.CarrierLog;
import com.zalnera.sdk.carrieroperator.view.PPWebView;

public class CommonWebActivity extends BaseWebActivity implements PPWebView.OnWebViewStatusListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        titleBar.setCloseBtnGone(true);

        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("url");
            // Logs the value before the empty check, so a null or empty URL is logged too.
            CarrierLog.logError("CommonWebActivity Loading Url Is : " + url);
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }
}

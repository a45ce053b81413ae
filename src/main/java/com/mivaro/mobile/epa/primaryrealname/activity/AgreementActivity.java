package com.mivaro.mobile.epa.primaryrealname.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.mivaro.mobile.epa.primaryrealname.R;

/**
 * Shows an agreement page (extra "agreement_url") in a web view under the title bar.
 */
public class AgreementActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleView is only set in BaseActivity.onCreate, so it can be used only after the super
        // call.
        titleView.setTitle("\u670d\u52a1\u534f\u8bae");
        titleView.showBackButton();
        webView = new WebView(this);
        // With a client set, links open inside this view instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        ((FrameLayout) findViewById(R.id.content_container)).addView(webView);
        String url = getIntent().getStringExtra("agreement_url");
        // A missing or empty extra leaves the page blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}

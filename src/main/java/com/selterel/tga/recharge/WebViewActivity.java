/*
 * Shows a recharge order's pay page in a WebView added to the layout's content frame. Its client
 * keeps ordinary links inside the view and sends links that start with the app's WeChat scheme
 * pattern to whatever app handles them. The page url comes from the payUrl extra, and the WebView
 * is destroyed along with the activity.
 */
package com.selterel.tga.recharge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.DaggerActiviy;
import com.selterel.tga.clean.component.ActivityInjector;

/**
 * The cashier page of a recharge order: loads the order's pay url (extra "payUrl") and hands
 * links of the WeChat scheme to the app that handles them.
 */
public class WebViewActivity extends DaggerActiviy<ActivityInjector> {

    ApiClient netService;

    private WebView webView;

    @Override
    public void initComponent() {
        getSdkComponent().inject(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_webview);
        webView = new WebView(this);
        ((FrameLayout) findViewById(R.id.content)).addView(webView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith(getString(R.string.weixin_scheme_pattern))) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // no app on this device handles the link; stay on the cashier page
                    }
                    // True tells the WebView not to load the scheme link itself, whether or not an
                    // app opened it.
                    return true;
                }
                // Other urls load in this WebView.
                return false;
            }
        });
        String payUrl = getIntent().getStringExtra("payUrl");
        // A missing or empty extra leaves the page blank.
        if (!TextUtils.isEmpty(payUrl)) {
            webView.loadUrl(payUrl);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView was created by this activity, so it is destroyed here as well.
            webView.destroy();
        }
        super.onDestroy();
    }
}

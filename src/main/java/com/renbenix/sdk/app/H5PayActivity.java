/*
 * Shows the payment page in a WebView. onCreate reads the orderInfo extra, takes returnUrl from
 * it, binds the views, then posts orderInfo as the request body to the configured payment order
 * URL. PayWebViewClient watches the navigation and ends the activity on a success or error page,
 * and onDestroy tears the WebView down.
 */
package com.renbenix.sdk.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.renbenix.sdk.config.UrlConfig;
import com.renbenix.sdk.payhelper.PackageUtils2;
import com.renbenix.sdk.payhelper.ResourceUtils;
import com.renbenix.sdk.payhelper.RenbenixLog;
import com.renbenix.sdk.payhelper.WebViewUtil;

public class H5PayActivity extends BaseActivity2 {
    
    WebView webView;
    PayWebViewClient webViewClient;
    String orderInfo;
    String returnUrl;

    /**
     * Must run after initViews, because it needs webView and the title view. The body is
     * orderInfo's bytes in the platform default charset.
     */
    private void loadPaymentPage() {

        WebViewUtil.configure(webView);
        webViewClient = new PayWebViewClient(H5PayActivity.this, this.findViewById(ResourceUtils.getResourceId("title", "id")), webView, returnUrl);
        webView.setWebViewClient(webViewClient);
        webView.postUrl(UrlConfig.getInstance().paymentOrderUrl, orderInfo.getBytes());
    }
    
    @Override
    protected void initViews() {
        closeButton = (ImageView) findViewById(ResourceUtils.getResourceId("btn_close", "id"));
        closeButton.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(ResourceUtils.getResourceId("pay_webview", "id"));
        // Called last so that BaseActivity2 sees the closeButton assigned above and attaches the
        // cancel listener.
        super.initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResourceId("renbenix_activity_wap", "layout"));

        orderInfo = getIntent().getStringExtra("orderInfo");
        returnUrl = PackageUtils2.getQueryParam(orderInfo, "returnUrl");
        initViews();
        loadPaymentPage();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
        // The field is set to null after destroy so that it no longer refers to a destroyed view.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        
        try {
        	((ViewGroup)getWindow().getDecorView()).removeAllViews();
        } catch (Exception e) {
        	RenbenixLog.errorTrace(e);
        }
    }
}

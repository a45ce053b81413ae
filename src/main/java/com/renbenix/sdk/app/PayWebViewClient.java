/*
 * Turns navigation in the payment WebView into a payment outcome. A URL that meets the success
 * rule reports success, and a URL containing "path=error" reports failure; both finish the
 * activity. The back button steps back in the WebView history. At each page start the back button
 * is shown only when there is history, while the close button stays visible. The other callbacks
 * only log through RenbenixLog.
 */
package com.renbenix.sdk.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.renbenix.sdk.payhelper.PayHelper;
import com.renbenix.sdk.payhelper.ResourceUtils;
import com.renbenix.sdk.payhelper.RenbenixLog;
import com.renbenix.sdk.payhelper.ToastUtils2;

public class PayWebViewClient extends WebViewClient {
    
    String successUrl;        
    String errorPathMarker;
    
    private Activity activity;
    private View rootView;
    private WebView webView;
    
    ImageView backButton;
    ImageView closeButton;

    /**
     * rootView must contain btn_back and btn_close, and returnUrl must not be null. An empty
     * returnUrl leaves successUrl null, so the default success path applies.
     */
    public PayWebViewClient(Activity activity, final View rootView, final WebView webView, String returnUrl) {
        this.activity = activity;
        this.rootView = rootView;
        this.webView = webView;
        if(!returnUrl.equals("")){
            this.successUrl = returnUrl;
        }
        
        this.errorPathMarker = "path=error";
        backButton = (ImageView) rootView.findViewById(ResourceUtils.getResourceId("btn_back", "id"));
        closeButton = (ImageView) rootView.findViewById(ResourceUtils.getResourceId("btn_close", "id"));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
    }
    
    private void updateNavigationButtons() {
        if (webView != null) {
            if (webView.canGoBack()) {
                backButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
            }
        }
    }
    
    private boolean isSuccessUrl(String url){
        
        // With no returnUrl, any URL that contains the success page path counts. Otherwise the URL
        // must begin with returnUrl: returnUrl "R" matches "R?id=1" but not "x?to=R".
        return successUrl == null ? url.contains("epps-pwg/paySuccess.htm") : url.startsWith(successUrl);
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        RenbenixLog.errorWithTag("PayWebViewClient", "onPageFinished:" + url);
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	    super.onPageStarted(view, url, favicon);
	    RenbenixLog.errorWithTag("PayWebViewClient", "onPageStarted:" + url);
	    
	    updateNavigationButtons();
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        
        RenbenixLog.errorWithTag("PayWebViewClient", "onReceivedError:" + failingUrl);
    }
    
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The base implementation cancels the load, so a page with a certificate error is not
        // shown.
        super.onReceivedSslError(view, handler, error);
        
        RenbenixLog.errorWithTag("PayWebViewClient", "onReceivedSslError");
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        RenbenixLog.errorWithTag("PayWebViewClient", "shouldOverrideUrlLoading:" + url);
        // Returning true means this client handled the URL and the WebView does not load it.
        // Success and error URLs are therefore never loaded, while an empty URL returns false.
        boolean origin = true;
        
        if(TextUtils.isEmpty(url)){
            ToastUtils2.showToastMessage("url不能为空，稍后重试！");
            origin = false;
        }else if (this.isSuccessUrl(url)) {
            PayHelper.getInstance().notifySuccess();
            activity.finish();
        } else if(url.contains(errorPathMarker)){
            PayHelper.getInstance().notifyFailure();
            activity.finish();
        } else{            
            // Any other URL takes the base result, which leaves loading to the WebView.
            origin = super.shouldOverrideUrlLoading(view, url);
        }
        
        return origin;
    }
}

/*
 * A WebView for HTML ads that turns on JavaScript, wide viewports and plugins, turns off app cache
 * and database storage, and routes navigation through its own client. Touch handling sets a flag
 * shared by all instances, and the client reads it to sort URLs. Before a touch, the ascallback
 * adLoadedSuccess and adLoadedError URLs become onLoaded and onError calls. With a listener set,
 * the first navigation after a touch goes to onUrlIntercepted and clears the flag. SSL errors
 * cancel the load.
 */
package com.zalnera.androidphone.ad.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.CustomWebView;
import com.zalnera.android.util.LogUtils;

import java.lang.reflect.Method;

/**
 * 广告WebView
 */
public class HtmlSupportWebView extends CustomWebView {
	
    /**
     * Static, so a touch on one instance changes URL handling in every instance.
     */
    private static boolean hasTouch = false;
    
    private LoadCallback listener;

    public HtmlSupportWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    public HtmlSupportWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public HtmlSupportWebView(Context context) {
        super(context);
        initSettings();
    }

    @SuppressLint("SetJavaScriptEnabled") 
    private void initSettings() {
        WebSettings webSettings = getSettings();
        
        //关闭缓存
		webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(false);
        
        // If enabling JavaScript throws, the error is only logged and the remaining settings are
        // still applied.
        try {
	        webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
        	LogUtils.error("adlog setjavaScriptEnabled exception: "+ e.getMessage());
		}
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setSupportZoom(true);
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        
        // setPluginState is looked up by reflection because newer WebSettings classes no longer
        // declare it; any failure is logged and plugins stay unset.
        try {
        	Class cl = webSettings.getClass();
        	Method m = cl.getDeclaredMethod("setPluginState", new Class[]{WebSettings.PluginState.class});
        	m.invoke(webSettings, WebSettings.PluginState.ON);
        }
        catch (Exception e) {
			LogUtils.error("adlog: get method fails, for security reason", e);
		}
        
        // webClient is a field initializer, so it already exists by the time the constructors call
        // this method.
        setWebViewClient(webClient);
    }

    private WebViewClient webClient = new WebViewClient() {

    	@Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.info("adlog: webview onPageFinished： " + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	LogUtils.info("adlog： htmlSupportWebView url : " + url);
        	boolean result = true;
    		if (!hasTouch) {
    			if (url.contains("ascallback://event?name=adLoadedSuccess")) {
    				if (null != listener) {
    					listener.onLoaded();
    				}
                	// Returning true stops the WebView from loading the callback URL, even when no
                	// listener is set.
                	return true;
    			} else if (url.contains("ascallback://event?name=adLoadedError")) {
    				if (null != listener) {
    					listener.onError();
    				}
                	return true;
    			}
    		}
        	if (null != listener && hasTouch) {
        		listener.onUrlIntercepted(url);
        		hasTouch = false;
        	} else {
        		// Without both a listener and a pending touch, the default client decides, and it
        		// lets the WebView load the URL itself.
        		result = super.shouldOverrideUrlLoading(view, url);
        	}
        	return result;
        }

		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			// Cancelling here means pages with certificate errors never load.
			handler.cancel();
		}
    };
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	// Only a finger lifting counts as a touch; any other action, such as down or move, clears
    	// the flag again.
    	if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_POINTER_UP) {
    		hasTouch = true;
    	} else {
    		hasTouch = false;
    	}
    	LogUtils.info("adlog: html hasTouch: " + hasTouch);
    	return super.onTouchEvent(ev);
    }
    
    public void setNeedListener(LoadCallback listener) {
        this.listener = listener;
    }

    /**
     * onUrlIntercepted receives navigations that follow a tap, while onLoaded and onError come
     * from the page's ascallback URLs.
     */
    public static interface LoadCallback {
        public void onUrlIntercepted(String url);
        
        public void onLoaded();
        
        public void onError();
    }
    
}

package com.renbenix.sdk.payhelper;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 设置工具类
 */
public class WebViewUtil {

	/**
	 * 收银台页面需要 JavaScript 与 DOM storage，不使用缓存
	 */
	public static void configure(WebView webView) {
		// A null view is ignored.
		if (webView == null) {
			return;
		}
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// LOAD_NO_CACHE fetches the cashier page from the network every time.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Keeps the WebView from offering to store form passwords.
		settings.setSavePassword(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
	}
}

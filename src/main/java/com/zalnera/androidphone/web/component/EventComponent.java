/*
 * Handles event URLs from a web page by reading the "name" query parameter. For showWindow or
 * hideWindow, it hides or shows the web view, or the CommonWebView held in its tag, and answers
 * the callback with "{}".
 */
package com.zalnera.androidphone.web.component;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.utils.UrlParamUtils;
import com.zalnera.androidphone.web.CommonWebView;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebNativeContext;

import java.util.Arrays;
import java.util.List;

public class EventComponent extends BaseWebComponent {

	private static final String URL_PATTERN = "^pptv://event.*";
	
	private static final String SHOW_WINDOW = "showWindow";
	private static final String HIDE_WINDOW = "hideWindow";
	
	private static final List<String> JS_SET_VISIBILITY_METHOD = Arrays.asList(HIDE_WINDOW, SHOW_WINDOW);

	@Override
	public String getUrlPattern() {
		return URL_PATTERN;
	}

	/**
	 * Acts only with a non-null native context. A name outside the two visibility names returns
	 * false without any callback, and a parsing error is reported with code 100.
	 */
	public boolean handleUrl(WebView webView, WebNativeContext context,
			String url, WebCallback callback) {

		if (context != null && context.context != null) {
			try {
				String methodName = UrlParamUtils.getQueryParamValue(url, "name");
				UrlParamUtils.getQueryParamValue(url, "value");
				if (JS_SET_VISIBILITY_METHOD.contains(methodName)) {
					return setVisibility(webView, callback, methodName);
				}
			} catch (Exception ex) {
				LogUtils.error("devuser EventComponent handle url error : " + url, ex);
				if (null != callback) {
					callback.onError(100, "" + ex);
				}
			}
		}
		
		return false;
	}

	private static boolean setVisibility(final WebView webView, WebCallback callback, String methodName) {
		if (webView == null || TextUtils.isEmpty(methodName)) {
			if (null != callback) {
				callback.onError(100, "不支持的操作");
			}
			return false;
		}

		if (SHOW_WINDOW.equals(methodName)
				|| HIDE_WINDOW.equals(methodName)) {
			int visibility = HIDE_WINDOW.equals(methodName) ? View.GONE
					: View.VISIBLE;
			// When the tag holds a CommonWebView, that wrapper is shown or hidden instead of the
			// bare WebView.
			Object object = webView.getTag();
			if (object instanceof CommonWebView) {
				CommonWebView customWebView = (CommonWebView) object;
				customWebView.setVisibility(visibility);
			} else {
				webView.setVisibility(visibility);
			}
		}

		if (null != callback) {
			callback.onSuccess("{}");
		}
		
		return true;
	}

	@Override
	public boolean handleUrl(WebNativeContext context, String url,
			WebCallback callback) {
		// This overload passes a null WebView, so a visibility request through it ends in
		// setVisibility's error 100 and returns false.
		return this.handleUrl(null, context, url, callback);
	}
	
}

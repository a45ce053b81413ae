/*
 * Loads a web page in the base H5 screen and closes with RESULT_OK when a navigation reaches the
 * done-then-close address. The start address is the intent's "url" extra, or the trust-login
 * target address when that extra is empty or missing. GuestDealWebClient shows the close button
 * only when there is page history. It sets the title from each finished page, hides the right-hand
 * title-bar controls at page start, and cancels loads on SSL errors in the PRD network type.
 */
package com.mivaro.epa_plugin.h5;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.base_classes.h5.EPAPluginH5BaseActivity;

public class GuestDealH5Activity extends EPAPluginH5BaseActivity {

	@Override
	protected boolean shouldOverrideUrl(WebView view, String url) {
		webView.loadUrl(url);
		return true;
	}

	@Override
	protected String getCookieUrl() {
		// Taken from the launching intent's extras; an absent or empty value falls back to the
		// configured trust-login target.
		String urls = getIntent().getExtras().getString("url");
		if (TextUtils.isEmpty(urls)) {
			urls = ConfigNetwork.getInstance().getTrustLoginTargetUrl();
		}
		return urls;
	}

	@Override
	protected void loadPageData() {
		// The client is set before loadUrl so that the first page's callbacks reach it.
		webView.setWebViewClient(new GuestDealWebClient());
		webView.loadUrl(getCookieUrl());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private class GuestDealWebClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			Logger2.logDebugWithTag("onPageFinished ===  ", url);
			if (webView.canGoBack()) {
				titleBar.setCloseVisibility(View.VISIBLE);
			} else {
				titleBar.setCloseVisibility(View.GONE);
			}
			titleBar.setTitleText(view.getTitle());
			onPageLoaded();
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			onWebPageStarted(view, url);
			titleBar.setRightButtonVisibility(View.GONE);
			titleBar.setRightImageViewVisibility(View.GONE);
			super.onPageStarted(view, url, favicon);
			Logger2.logDebugWithTag("onPageStarted ===  ", url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, final SslError error) {
			// In PRD the load is cancelled and a toast is shown; other network types use the
			// default WebViewClient handling.
			if ((ConfigNetwork.netType).equals(ConfigNetwork.NetType.PRD)) {
				handler.cancel();
				ToastHelper.showAppToast("证书异常");
			} else {
				super.onReceivedSslError(view, handler, error);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger2.logDebugWithTag("url ===  ", url);
			// Matching is a substring test on the full address, so any address containing the
			// done-then-close address closes the screen. The method still returns false, so the
			// WebView goes on loading it.
			if (url.contains(ConfigNetwork.getInstance().getDoneThenCloseUrl())) {
				hostActivity.setResult(Activity.RESULT_OK);
				finish();
			}
			return false;
		}
	}
}

/*
 * Loads a web page in the base H5 screen and closes with RESULT_OK once the page flow reaches a
 * known address. The start address is the launching intent's "url" extra, or the trust-login
 * target address when that extra is empty or missing. RelateWebClient updates the title bar as
 * pages start and finish, cancels loads on SSL errors when the network type is PRD, and watches
 * every navigation. A navigation to the validate-login address arms the redirected flag, and the
 * next navigation after that ends the screen. Before that, a navigation to the auth address ends
 * it at once.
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

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.base_classes.h5.EPAPluginH5BaseActivity;

public class AccountRelateH5Activity extends EPAPluginH5BaseActivity {
	/*
	 * 是否已经跳转过
	 */
	private boolean redirected = false;

	@Override
	protected boolean shouldOverrideUrl(WebView view, String url) {
		webView.loadUrl(url);
		return true;
	}

	@Override
	protected String getCookieUrl() {
		// Read from the extras of the intent that started this activity; a missing or empty "url"
		// falls through to the configured default.
		String urls = getIntent().getExtras().getString("url");
		if (TextUtils.isEmpty(urls)) {
			urls = ConfigNetwork.getInstance().getTrustLoginTargetUrl();
		}
		return urls;
	}

	@Override
	protected void loadPageData() {
		// The client must be installed before loadUrl so that the first page already goes through
		// its callbacks.
		webView.setWebViewClient(new RelateWebClient());
		webView.loadUrl(getCookieUrl());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageName(getString(R.string.snpage00021));
	}

	private class RelateWebClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			Logger2.logDebugWithTag("onPageFinished ===  ", url);
			// The close button appears only when the WebView has history to step back through.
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
			// In the PRD network type the load is cancelled and a toast is shown; in other types
			// the default WebViewClient handling runs, which also cancels unless overridden.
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
			// Example: the first navigation contains the validate-login address, so redirected
			// becomes true and the page still loads. The next navigation, whatever its address,
			// sets RESULT_OK and finishes.
			if (!redirected) {
				if (url.contains(ConfigNetwork.getInstance().getValidateLoginUrl())) {
					redirected = true;
				} else if (url.contains(ConfigNetwork.getInstance().getAuthUrl())) {
					hostActivity.setResult(Activity.RESULT_OK);
					finish();
				}
			} else {
				hostActivity.setResult(Activity.RESULT_OK);
				finish();
			}

			// Returning false lets the WebView load the address itself, even on the paths that
			// have just called finish.
			return false;
		}
	}
}

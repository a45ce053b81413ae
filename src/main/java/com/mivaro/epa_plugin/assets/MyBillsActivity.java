/*
 * Shows the bill page in a WebView: the URL comes from ConfigNetwork, cookies are synced for that
 * URL before loading, and the title bar text is set once the page has loaded.
 */
package com.mivaro.epa_plugin.assets;

import android.webkit.WebView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.utils.base_classes.h5.EPAPluginH5BaseActivity;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.WebViewCookieSync;

/**
 * 我的账单
 */
public class MyBillsActivity extends EPAPluginH5BaseActivity {

	@Override
	protected boolean shouldOverrideUrl(WebView view, String url) {
		// Returns false for every URL.
		return false;
	}

	@Override
	protected String getCookieUrl() {
		String url= ConfigNetwork.getInstance().getBillUrl();
		Logger2.logDebugWithTag("url",url);
		return url;
	}

	@Override
	protected void loadPageData() {
		setPageName(getString(R.string.snpage00014));
		// Cookie sync comes before loadUrl so that the first request already carries the synced
		// cookies.
		WebViewCookieSync.syncCookies(hostActivity, getCookieUrl());
		webView.loadUrl(getCookieUrl());
	}

	@Override
	protected void onPageLoaded() {
		super.onPageLoaded();
		titleBar.setTitleText("账单");		
	}
	
}

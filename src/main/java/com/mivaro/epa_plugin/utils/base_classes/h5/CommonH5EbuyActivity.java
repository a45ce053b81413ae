/*
 * Loads a url from the intent extras in a WebView after syncing cookies for it, and keeps every
 * followed link in the same view. onCreate closes the screen before base setup when the url is
 * missing or the test-environment check fails.
 */
package com.mivaro.epa_plugin.utils.base_classes.h5;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.mivaro.epa_plugin.AppContext;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.WebViewCookieSync;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;

/**
 * 易购配置的H5页面
 */
public class CommonH5EbuyActivity extends EPAPluginH5BaseActivity {
	public String url3;

	@Override
	protected boolean shouldOverrideUrl(WebView view, String url) {
		webView.loadUrl(url);
		return true;
	}

	/**
	 * 获取当前页面Url
	 */
	@Override
	protected String getCookieUrl() {
		return url3;
	}

	@Override
	protected void loadPageData() {
		WebViewCookieSync.syncCookies(hostActivity, getCookieUrl());
		webView.loadUrl(getCookieUrl());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		if (getIntent().getExtras() != null && getIntent().getExtras().getString("url") != null){
			url3 = getIntent().getExtras().getString("url");
			Logger2.logDebug("url = "+url3);
		}

		if (TextUtils.isEmpty(url3)) {
			this.finish();
			return;
		}

		// The application context is stored before isTestEnv is called; only the test environment
		// continues to base setup.
		AppContext.setContext(hostActivity.getApplicationContext());
		if (!AppStatsHelper.isTestEnv()) {
			this.finish();
			return;
		}

		setPageName("易购配置H5加载");
		super.onCreate(savedInstanceState);

		// Runs only after base onCreate completes.
		checkAccountChanged();
	}
}

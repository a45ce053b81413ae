/*
 * Shows the address from getEventUrl under a fixed title, after copying cookies for that address
 * into the WebView. Both the hardware back key and the title-bar back button finish the screen
 * rather than stepping back through page history.
 */
package com.mivaro.epa_plugin.h5;

import android.view.View;
import android.webkit.WebView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.utils.WebViewCookieSync;
import com.mivaro.epa_plugin.utils.base_classes.h5.EPAPluginH5BaseActivity;

public class EpaLoadGuidActivity extends EPAPluginH5BaseActivity {

	@Override
	protected boolean shouldOverrideUrl(WebView view, String url) {
		webView.loadUrl(url);
		return false;
	}

	@Override
	protected String getCookieUrl() {
		return ConfigNetwork.getInstance().getEventUrl();
	}

	@Override
	protected void loadPageData() {
		// onPageLoaded sets the same title again, because the base screen may replace the title
		// after a page loads.
		setPageName(getString(R.string.snpage00022));
		titleBar.setTitleText("下载示例钱包");
		titleBar.setCloseVisibility(View.VISIBLE);
		titleBar.setBackOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The cookies are synced before loadUrl so that the first request already carries them.
		WebViewCookieSync.syncCookies(hostActivity, getCookieUrl());
		webView.loadUrl(getCookieUrl());
	}

	@Override
	protected void onPageLoaded() {
		titleBar.setTitleText("下载示例钱包");
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}

/*
 * Hosts a WebView page whose url, title and cookie flag come from intent extras read in onCreate
 * before base setup runs. The page loads after an optional cookie sync, and every followed link
 * reloads in the same WebView.
 */
package com.mivaro.epa_plugin.utils.base_classes.h5;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.mivaro.epa_plugin.utils.WebViewCookieSync;

public class CommonH5Activity extends EPAPluginH5BaseActivity {
	public String url2;
	public String title3;

	private boolean cookieEnabled = true;

    /**
     * 判断是调用原生跳转还是在本层跳转
     */
    @Override
    protected boolean shouldOverrideUrl(WebView view, String url) {
    	webView.loadUrl(url);
        return true;
    }

	/**
	 * 获取加载的页面的Url
	 */
	@Override
	protected String getCookieUrl() {
		return url2;
	}

	@Override
	protected void loadPageData() {

		if(cookieEnabled){
			WebViewCookieSync.syncCookies(hostActivity,getCookieUrl());
		}

		webView.loadUrl(getCookieUrl());
	}

	@Override
	protected void onPageLoaded() {
		super.onPageLoaded();

		if (!TextUtils.isEmpty(title3)) {
			titleBar.setTitleText(title3);
		}

		// Titles of six or more characters are cut to six plus two dots, so a six-character title
		// keeps all six and still gains the two dots.
		if (!TextUtils.isEmpty(titleBar.getStringTitle()) && titleBar.getStringTitle().length() >= 6){
			String title = titleBar.getStringTitle();
            titleBar.setTitleText(title.substring(0, 6) + "..");
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Extras are taken only when a url extra exists; otherwise url2 stays null and cookies
		// stay enabled.
		if (getIntent().getExtras() != null && getIntent().getExtras().getString("url") != null){
			url2 = getIntent().getExtras().getString("url");
			title3 = getIntent().getStringExtra("title");
			cookieEnabled = getIntent().getBooleanExtra("cookie",true);
		}
		setPageName("通用H5加载");

		super.onCreate(savedInstanceState);
	}
}

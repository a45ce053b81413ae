/*
 * Shows a url in the base fragment's WebView, with title-bar, back-button and is_lc flags read
 * from the arguments in onCreateView. With is_lc set, handleUrlLoading takes over link handling:
 * login or trust-login urls start a trust login and then load the extracted target url.
 * Link-clicked urls open in CommonH5Activity, http urls stay in the WebView and other schemes go
 * to an outside intent. Without is_lc, the base class decides.
 */
package com.mivaro.epa_plugin.utils.base_classes.h5;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.trust_login.TrustLoginManager;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.UrlUtils;
import com.mivaro.epa_plugin.utils.WebViewCookieSync;

public class CommonH5Fragment extends EPAPluginH5BaseFragment {
	public String url;
	public String title4;
	public boolean titlebarGone = false;
	public boolean isLc = false;

	/**
	 * Set in onCreateView when is_lc is on and no trust login has happened yet.
	 */
	protected boolean needsLogin = false;


	/**
	 * 获取加载的页面的Url
	 */
	@Override
	protected String getCookieUrl() {
		return url;
	}

	@Override
	protected void initData() {

		WebViewCookieSync.syncCookies(getActivity(), getCookieUrl());
		webView.loadUrl(getCookieUrl());
	}

	@Override
	protected boolean handleUrlLoading(final String urlToLoad) {

		if (isLc) {
			Logger2.logDebugWithTag("WebViewUrl",urlToLoad);
			if (urlToLoad != null) {
				// Needs both a login-page or trust-login url match and needsTrustLogin to agree;
				// otherwise the url falls through to the other branches.
				if ((urlToLoad.contains(ConfigNetwork.getInstance().getPassportLoginPageUrl()) || urlToLoad.contains(ConfigNetwork.getInstance().getTrustLoginUrl()))
						&& needsTrustLogin(urlToLoad)) {
					//去登陆，获取最新的登陆过的信息
					TrustLoginManager.loggedIn = false;
					requestLoginCallback(new TrustLoginManager.LoginResultListener() {
						@Override
						public void onLoginResult(boolean success) {
							// The callback can arrive after the screen closes, so it loads only
							// while the activity is alive, the fragment is attached and login
							// succeeded.
							if (!ActivityUtils.isActivityFinished(CommonH5Fragment.this.getActivity()) && !CommonH5Fragment.this.isDetached() && success) {
								String targetUrl = UrlUtils.extractTargetUrl(urlToLoad);
								WebViewCookieSync.syncCookies(CommonH5Fragment.this.getActivity(), targetUrl);
								CommonH5Fragment.this.webView.loadUrl(targetUrl);
							}
						}
					});
				} else {
					if (urlToLoad.contains("navigationType=LinkClicked")) {
						Intent intent = new Intent(getActivity(), CommonH5Activity.class);
						intent.putExtra("url", urlToLoad);
						launch(intent);
					} else {

						// Any url starting with http, https included, stays in the WebView; other
						// schemes go to an implicit intent.
						if (urlToLoad.startsWith("http") || urlToLoad.startsWith("https")) {
							webView.loadUrl(urlToLoad);
						} else {
							//外部离场调用
							Uri uri = Uri.parse(urlToLoad);
							Intent intent = new Intent();
							intent.setData(uri);

							// A missing handler for the intent is logged rather than thrown.
							try {
								getActivity().startActivity(intent);
							}catch (Exception e){
								Logger2.logDebug(e.getMessage());
							}
						}
					}
				}
			} else {
				// A null url returns false; every url handled above returns true.
				return false;
			}

		} else {
			return super.handleUrlLoading(urlToLoad);
		}

		return true;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (getArguments() != null && getArguments().getString("url") != null) {
			url = getArguments().getString("url");
			title4 = getArguments().getString("title");
			titlebarGone = getArguments().getBoolean("titlebar_gone");
			showBackButton = getArguments().getBoolean("backicon_gone");
			isLc = getArguments().getBoolean("is_lc");
		}
		sendPageName("通用H5Fragment加载");

		if (!TrustLoginManager.loggedIn && isLc) {
			needsLogin = true;
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();

		if (titlebarGone){
			titleBar.setVisibility(View.GONE);
		}
	}
}

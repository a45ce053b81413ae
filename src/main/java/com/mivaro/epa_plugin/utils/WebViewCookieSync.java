/*
 * Copies cookies from the HTTP client's store into the WebView CookieManager. syncCookies derives
 * a fallback domain from the URL, writes each eligible cookie under its own domain or that
 * fallback, reads back the URL's cookies and flushes through CookieSyncManager.
 */
package com.mivaro.epa_plugin.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.http.RequestControllers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class WebViewCookieSync {

	/**
	 * Decodes the URL and reduces it to a domain unless it already is one. Null or empty input is
	 * treated as "".
	 */
	private static String resolveCookieDomain(String bizUrl){
		if(TextUtils.isEmpty(bizUrl))
			bizUrl = "";
		String cookieDomain = UrlCodec.decode(bizUrl);
		if(!UrlCodec.isDomain(cookieDomain))
			cookieDomain = UrlCodec.toDomain(cookieDomain);
		return cookieDomain;
	}
	/**
	 * Synchronized so concurrent calls do not interleave writes. It returns early when the client
	 * has no cookie store, and it iterates a copy of the cookie list.
	 */
	public static synchronized void syncCookies(Context context, String url) {
		String cookieDomain = resolveCookieDomain(url);
		
		String reloadURL = TextUtils.isEmpty(url) ? cookieDomain : UrlCodec.decode(url);
		CookieStore javaCookieStore = RequestControllers.getController()
				.getCookieStore();
		if (javaCookieStore == null)
			return;
		
		List<Cookie> cookies = javaCookieStore.getCookies();
		List<Cookie> threadSafeCookies = new ArrayList<Cookie>(cookies);
		
		CookieSyncManager cookieSyncManager = CookieSyncManager
				.createInstance(context);

		CookieManager cookieManager = null;
		try {
			cookieManager = CookieManager.getInstance();
		} catch (Exception e) {
			Logger2.logDebugException(e);
		}

		if (cookieManager != null) {
			cookieManager.setAcceptCookie(true);

			try {
				for (Cookie cookie : threadSafeCookies) {
					String domain = cookie.getDomain();
					if(TextUtils.isEmpty(domain)){
						domain = cookieDomain;
					}
					Logger2.logInfoWithTag("WebViewUtils", cookie.getName() + "="
							+ cookie.getValue() + "_domain=" + domain);
					//只同步domain属于baseUrl的jsessionid
					if ("JSESSIONID".equalsIgnoreCase(cookie.getName().trim())) {
						// A JSESSIONID without a domain makes contains throw NullPointerException,
						// and the catch below then ends the whole loop early.
						String jsessionidDomain = cookie.getDomain();
						if(!ConfigNetwork.getInstance().baseUrl.contains(jsessionidDomain)){
							continue;
						}else{
							domain = UrlCodec.toDomain(jsessionidDomain);
						}
					}
					if(cookie.getName().contains("-1002") || cookie.getValue().contains("DEL")){
						continue;
					}
					// On SDK 11 and below, a leading dot is stripped, so ".example.com" becomes
					// "example.com". ".a" is kept because its length is not above 2.
					if(Build.VERSION.SDK_INT <= 11 && domain.startsWith(".") && domain.length()>2){
						domain = domain.substring(1);
					}
					// The cookie text is name=value;path=…, plus an HTTP-date expires when one is
					// set. The domain travels as the setCookie URL, not as an attribute.
					StringBuilder cookieValue = new StringBuilder();
					cookieValue.append(cookie.getName()).append("=")
							.append(cookie.getValue()).append(";")
							.append("path").append("=").append(cookie.getPath());

					Date expires = cookie.getExpiryDate();
					if (expires != null) {
						cookieValue.append("; expires="
								+ DateUtil.formatHttpDate(expires));
					}
					
					cookieManager.setCookie(domain, cookieValue.toString());
				}
			} catch (NullPointerException e) {
				Logger2.logDebug(e.toString());
			}

			// Read before expired cookies are removed, and only passed to the logger.
			final String cookie = cookieManager.getCookie(reloadURL);
			
			cookieManager.removeExpiredCookie();
			Logger2.logInfoWithTag("WebViewUtils", "cookie=" + cookie);

			cookieSyncManager.sync();

		}
	}
}

/*
 * Moves cookies between the WebView CookieManager store and HTTP requests and responses, and
 * parses cookie strings such as a=1; b=2 into maps. Each store access first calls
 * CookieSyncManager.createInstance so the sync manager exists before CookieManager is used.
 * getCookie and setCookieInConnection read the store for a URL and attach the result as a Cookie
 * header. setCookie(HttpResponse) feeds each Set-Cookie header into setCookie(String), which
 * writes and syncs.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.zalnera.videoplayer.utils.LogUtils;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class CookieUtils {
    /**
     * Returns null for empty input; keys and values are not trimmed, so a=1; b=2 maps " b" to "2";
     * a later duplicate key overwrites an earlier one.
     */
    public static Map<String, String> convertCookie(String cookieValues) {
        if (TextUtils.isEmpty(cookieValues))
            return null;

        Map<String, String> cookies = new HashMap<>();
        String cks[] = cookieValues.split(";");
        if (cks != null) {
            for (String ck : cks) {
                String[] keyvalue = ck.split("=", 2);
                // Any piece without an '=' is dropped; a value may itself contain '='.
                if (keyvalue != null && keyvalue.length == 2) {
                    cookies.put(keyvalue[0], keyvalue[1]);
                }
            }
        }
        return cookies;
    }
    
    /**
     * 将所有的Cookie键值对解析出来并返回一个Map集合。
     * @param cookies
     * @return
     */
    public static Map<String,String> convertCookieMap(String cookies){
    	// Never returns null, giving an empty map for empty input; pieces are trimmed and split at
    	// the first =, so " a = 1 ;b=x=y" gives a→1 and b→x=y.
    	Map<String,String> cookieMap=new HashMap<String,String>();
    	if(!TextUtils.isEmpty(cookies)){
			String[] cookiesArray = cookies.split(";");
			for (int i = 0; i < cookiesArray.length; i++) {
				String[] cookieItem = cookiesArray[i].split("=", 2);
				if (cookieItem.length == 2) {
					cookieMap.put(cookieItem[0].trim(), cookieItem[1].trim());
				}
			}
    	}
    	return cookieMap;
    }
    

    /**
     * 从缓存中拿出cookie出来然后放到HTTPGET请求中
     * @param context
     * @param url
     * @param httpGet
     * @return
     */
    public static String getCookie(Context context, String url, HttpGet httpGet) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieStr = cookieManager.getCookie(url);

        LogUtils.debug("cookie:"+ cookieStr);

        // The header is added only when the store holds cookies for url; the returned string may
        // be null or empty.
        if (!TextUtils.isEmpty(cookieStr)) {
            httpGet.addHeader("Cookie", cookieStr);
        }
        return cookieStr;
    }

    /**
     * 从缓存中拿出cookie出来获得对应key的cookie
     * @param context
     * @param url
     * @param key
     * @return
     */
    public static String getCookieByKey(Context context, String url, String key) {
        // Returns null when key is absent from the parsed map; if any step throws, the error is
        // logged and the initial value is returned.
        String cookieValue = "";
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            String cookieStr = cookieManager.getCookie(url);
            Map<String, String> map = convertCookieMap(cookieStr);
            cookieValue = map.get(key);
        } catch (Exception e) {
            LogUtils.error("get cookie fails: " + e.getMessage());
        }

        return cookieValue;
    }

    /**
     * 将cookie保存到缓存
     * @param context
     * @param url
     * @param cookieValue
     */
    public static void setCookie(Context context, String url, String cookieValue) {
        LogUtils.debug("cookie:"+cookieValue + ",url:" + url);
        // Empty values are ignored; sync flushes the store after the write.
        if (!TextUtils.isEmpty(cookieValue)) {
            CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(url, cookieValue);
            syncManager.sync();
        }
    }

    /**
     * 从HTTPClient请求返回的数据包中解析出“set-cookie”的字段
     * 再进行setCookie方法的调用
     * @param context
     * @param url
     * @param response
     */
    public static void setCookie(Context context, String url, HttpResponse response) {
        // Header names are compared case-insensitively, and each Set-Cookie header is stored by
        // its own setCookie call.
        Header[] headers = response.getAllHeaders();
        for (Header header : headers) {
            if ("set-cookie".equalsIgnoreCase(header.getName())) {
                setCookie(context, url, header.getValue());
            }
        }
    }

	/**
	 * Must run before the connection connects, since URLConnection rejects request properties
	 * after that.
	 */
	public static void setCookieInConnection(Context context, final String url, URLConnection connection) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		String cookieStr = cookieManager.getCookie(url);

		LogUtils.debug("cookie:"+ cookieStr);

		if (!TextUtils.isEmpty(cookieStr)) {
			connection.setRequestProperty("Cookie", cookieStr);
		}
	}
}

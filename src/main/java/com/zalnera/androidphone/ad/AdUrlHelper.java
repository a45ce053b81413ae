/*
 * Opens app links whose URL starts with one of a fixed set of scheme prefixes by using an
 * ACTION_VIEW intent. launchScheme tries the launch, and when the context is FirstActivity it also
 * sets that activity's skipAd flag. isSchemeUrl runs only the same prefix test.
 */
package com.zalnera.androidphone.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.FirstActivity;

public class AdUrlHelper {
	
	 /**
	  * Both methods test these prefixes with startsWith, so a match is case-sensitive.
	  */
	 public static final String[] schemePrefixes = new String[]{
		"suning://", "taobao://", "pptvsports://", "com.mivaro.jr://"
	};
	
	public static boolean launchScheme(Context context, String url) {
		for (int i = 0;i < schemePrefixes.length;i++) {
			if (!TextUtils.isEmpty(url) && url.startsWith(schemePrefixes[i])) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					context.startActivity(intent);
					
					if (context instanceof FirstActivity) {
						// 需要告诉FirstActivity，直接进入首页
						LogUtils.debug("gongdan 启动广告进入其他app，需要直接进入首页");
						((FirstActivity) context).skipAd = true;
					}
					
					return true;
				} catch (Exception e) {
					LogUtils.info("adlog partner tag error: " + e.getMessage());
					
					continue;
				}
			}
		}
		
		// This line is also reached for a null or empty url, because the isEmpty test fails for
		// every prefix.
		return false;
	}
	
	public static boolean isSchemeUrl(String url) {
		for (int i = 0;i < schemePrefixes.length;i++) {
			if (!TextUtils.isEmpty(url) && url.startsWith(schemePrefixes[i])) {
				return true;
			}
		}
		
		return false;
	}
}

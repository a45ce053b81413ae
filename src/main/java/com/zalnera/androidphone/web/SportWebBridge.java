/*
 * Receives a string through the MessageSender interface and opens it as a URL in the html5 page
 * via CategoryNavigator, using the application context.
 */
package com.zalnera.androidphone.web;

import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.mivaro.service.registry.api.MessageSender;

public class SportWebBridge implements MessageSender {
	
	@Override
	public void send(String s) {
		LogUtils.debug("come into SportWebService.totoWeb; Params: s:" + s);
		// Null or empty input is logged and then dropped.
		if(!TextUtils.isEmpty(s)){
			CategoryNavigator.openUrl(PPTVApplication.appContext, null, s, "html5", -1);
		}
	}
}

/*
 * A WebView subclass that sets the SDK's user-agent value before the base class runs its
 * initialization.
 */
package com.fentera.sdk.web;

import android.content.Context;
import android.util.AttributeSet;

import com.fentera.comi.web.core.ComiCoreWebView;

public class ComiSDKWebView extends ComiCoreWebView {
	private static final String SDK_USER_AGENT = "fentera_adr_pptv."; 
	
	public ComiSDKWebView(Context context) {
		super(context);
	}

	public ComiSDKWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onInit() {
		// Assigned before super.onInit(), so the value is already in place while the base
		// initialization runs.
		mUserAgent = SDK_USER_AGENT;
		super.onInit();
	}

}

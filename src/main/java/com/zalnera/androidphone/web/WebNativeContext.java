/*
 * Plain holder for the Android context and the page URL and title handed to native methods.
 */
package com.zalnera.androidphone.web;

import android.content.Context;

public class WebNativeContext {
	
	public Context context;
	public String pageUrl;
	public String pageTitle;
}

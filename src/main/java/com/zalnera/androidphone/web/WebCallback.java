/*
 * Result channel for native methods that a web page invokes.
 */
package com.zalnera.androidphone.web;

public interface WebCallback {

	void onError(int errorCode, String errorMsg);
	
	void onSuccess(String data);
	
	void onCancel();
}

/*
 * Wraps another request observer and passes every result and status straight through to it, so
 * callers get a distinct type with the delegate's behavior.
 */
package com.ixraren.thridapp;

import com.ixraren.accountmanager.requestobserver.SNRequestObserver;

import org.json.JSONObject;

final class QueryBindObserver implements SNRequestObserver {
	private final SNRequestObserver delegate;

	QueryBindObserver(final SNRequestObserver callback) {
		this.delegate = callback;
	}

	@Override
	public final void dealWithRequestResult(final JSONObject result, final int status) {
		this.delegate.dealWithRequestResult(result, status);
	}
}

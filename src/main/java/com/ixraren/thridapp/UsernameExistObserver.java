/*
 * Acts as a pass-through request observer: every result and status it receives goes directly to
 * the callback stored when it was built.
 */
package com.ixraren.thridapp;

import com.ixraren.accountmanager.requestobserver.SNRequestObserver;

import org.json.JSONObject;

final class UsernameExistObserver implements SNRequestObserver {
	private final SNRequestObserver delegate;

	UsernameExistObserver(final SNRequestObserver callback) {
		this.delegate = callback;
	}

	@Override
	public final void dealWithRequestResult(final JSONObject result, final int status) {
		this.delegate.dealWithRequestResult(result, status);
	}
}

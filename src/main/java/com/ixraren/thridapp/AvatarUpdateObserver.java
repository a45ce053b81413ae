/*
 * Forwards each request result and its status, unchanged, to the observer given at construction,
 * with no filtering or transformation of its own.
 */
package com.ixraren.thridapp;

import com.ixraren.accountmanager.requestobserver.SNRequestObserver;

import org.json.JSONObject;

final class AvatarUpdateObserver implements SNRequestObserver {
	private final SNRequestObserver delegate;

	AvatarUpdateObserver(final SNRequestObserver callback) {
		delegate = callback;
	}

	@Override
	public final void dealWithRequestResult(final JSONObject result, final int status) {
		delegate.dealWithRequestResult(result, status);
	}
}

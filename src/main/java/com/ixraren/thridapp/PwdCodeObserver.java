/*
 * Hands every result, null or not, with its requestId directly to the wrapped observer, making no
 * changes or checks.
 */
package com.ixraren.thridapp;

import com.ixraren.accountmanager.requestobserver.SNRequestObserver;

import org.json.JSONObject;

final class PwdCodeObserver implements SNRequestObserver
{
	private final SNRequestObserver obs;
	
	PwdCodeObserver(SNRequestObserver snobs)
	{
		this.obs = snobs;
	}

	@Override
	public final void dealWithRequestResult(JSONObject jo, int requestId)
	{
		obs.dealWithRequestResult(jo, requestId);
	}
}

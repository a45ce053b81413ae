/*
 * A thread that, once started, posts its stored params to a fixed VIP-status endpoint through
 * NetManager.httpPost and passes the reply to obs.
 */
package com.ixraren.thridapp;

import com.ixraren.accountmanager.requestobserver.SNRequestObserver;

import java.util.List;

final class CheckSvipTask extends Thread
{
	private final List      params;
	private final SNRequestObserver obs;

	CheckSvipTask(List params, SNRequestObserver obs)
	{
		this.params = params;
		this.obs    = obs;
	}

	@Override
	public final void run()
	{
		NetManager.httpPost("https://vip.phone.example/api/activateVipStatus", params, obs);
	}
}

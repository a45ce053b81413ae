/*
 * Runs an account-info query as a Runnable, so it can be posted to another thread: the stored
 * account queries the stored URL, converted by NetManager, and replies through NetManager's shared
 * handler.
 */
package com.ixraren.thridapp;

import com.ixraren.accountmanager.SNOperateAccount;

final class AccountInfoTask implements Runnable {

	private final SNOperateAccount account;

	private final String url;

	AccountInfoTask(final SNOperateAccount theAccount, final String paramUrl) {
		account = theAccount;
		url = paramUrl;
	}

	@Override
	public final void run() {
		account.operateQueryToGetAccountInfo(NetManager.toUri(url), NetManager.handler);
	}
}

/*
 * Holds one account in a static field; setAccount throws on null, so the previous account stays in
 * place.
 */
package com.mivaro.sport.player;

public class AccountManager3 {
	private static Account2 account;
	
	public static void setAccount(Account2 account) {
		if (account == null) {
			throw new RuntimeException("account manager is null");
		}
		AccountManager3.account = account;
	}

}

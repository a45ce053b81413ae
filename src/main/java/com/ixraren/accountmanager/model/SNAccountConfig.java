package com.ixraren.accountmanager.model;

/**
 * Settings of the shared account.
 */
public class SNAccountConfig {
	/**
	 * Packages of the apps that share the account; while one of them runs, a logoff is left to it.
	 */
	public static final String[] SN_ACCOUNT_APPLIST_PKG = new String[] {
			"com.zalnera.androidphone",
			"com.mivaro.mobile.epa"
	};
}

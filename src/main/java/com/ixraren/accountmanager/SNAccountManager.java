package com.ixraren.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.accountmanager.tools.FileUtils;

/**
 * <p>
 * Description:This class offers an interface to allow user to get account's
 * info, but can not set them.
 * </p>
 * 
 */
public final class SNAccountManager {

	/**
	 * @param inputActivity
	 * @return Account's username
	 */
	public static String getAccountName(Context inputActivity) {
		AccountManager manager = AccountManager.get(inputActivity);
		Account[] accounts = manager.getAccountsByType("com.ixraren");
		if (accounts.length == 0) {
			return null;
		} else {
			// If several accounts of this type exist, only the first is used.
			return accounts[0].name;
		}
	}

	/**
	 * @param inputActivity
	 * @return Account's password
	 */
	public static String getAccountPassword(Context inputActivity) {
		AccountManager manager = AccountManager.get(inputActivity);
		Account[] accounts = manager.getAccountsByType("com.ixraren");
		if (accounts.length == 0) {
			return null;
		}
		// The stored password is kept AES-encoded and is decoded here. With no account, the result
		// is null.
		return FileUtils.aesDecode(manager.getPassword(accounts[0]));
	}

	/**
	 * @param inputActivity
	 * @return if there is a SN account, true when exists; otherwise, false
	 *         will be returned.
	 */
	public static boolean hasSNAccount(Context inputActivity) {
		AccountManager manager = AccountManager.get(inputActivity);
		Account[] snAccounts = manager.getAccountsByType("com.ixraren");
		if (snAccounts.length == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * An empty or null key is logged and skipped, so nothing is written. commit() writes
	 * synchronously, so the value is on disk when this returns.
	 */
	public static void commitBooleanSharedPreferences(Context inputActivity, String key, boolean commit_value) {
		if (!TextUtils.isEmpty(key)) {
			SharedPreferences preferences = inputActivity.getSharedPreferences("account_status_info", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(key, commit_value);
			editor.commit();
		} else {
			Log.e("snaccountJar", "commit preference key is null");
		}
	}

	public static boolean getPreferencesBooleanValue(Context inputActivity, String key) {
		boolean value = false;// default value is false.
		if (TextUtils.isEmpty(key)) {
			Log.e("snaccountJar", "get_Preferences_BooleanValue() :key's length is null ");
		} else {
			SharedPreferences preferences = inputActivity.getSharedPreferences("account_status_info", Context.MODE_PRIVATE);
			try {
				// A key stored with a non-boolean type throws ClassCastException. That case is
				// logged and read as false, the same as a missing key.
				value = preferences.getBoolean(key, false);
			} catch (ClassCastException e) {
				Log.e("snaccountJar", "e = " + e);
			}
		}
		return value;
	}

	public static boolean getAccountStatus(Context inputActivity) {
		return getPreferencesBooleanValue(inputActivity, "account_status");
	}
}

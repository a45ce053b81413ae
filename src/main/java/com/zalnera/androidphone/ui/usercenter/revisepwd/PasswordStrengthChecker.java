/*
 * Maps a password to a strength code from 0 to 5 using three precompiled patterns, held in one
 * lazily created instance shared through getInstance.
 */
package com.zalnera.androidphone.ui.usercenter.revisepwd;

import java.util.regex.Pattern;

public class PasswordStrengthChecker {

	private Pattern letterPattern;
	private Pattern digitPattern;
	private Pattern alphanumPattern;

	private static PasswordStrengthChecker instance;
	
	private PasswordStrengthChecker() {
		 letterPattern = Pattern.compile("[a-zA-Z]{6,24}");
		 digitPattern = Pattern.compile("^\\d{6,24}$");
		 alphanumPattern = Pattern.compile("[a-z0-9A-Z]{6,24}");
    }
	
	public synchronized static PasswordStrengthChecker getInstance() {
		if (instance == null) {
			instance = new PasswordStrengthChecker();
		}
		return instance;
	}
	
	/**
	 * 检测密码强度
	 * Empty        0
	 * Too short    1
     * Digit        2
     * Letter       3
     * Letter+Digit 4
     * Other        5
	 */
	public int checkStrength(String strength) {
		if (strength == null || strength.equals("") || strength.length() <= 0) {
			return 0;
		}
		if (strength.length() < 6) {
			return 1;
		}
		// All-digit and all-letter strings also match the alphanumeric pattern, so they are tested
		// first and 4 means a mix such as "abc123"; over 24 characters nothing matches and 5
		// results.
		if (digitPattern.matcher(strength).matches()) {
			return 2; // digit
		}
		if (letterPattern.matcher(strength).matches()) {
			return 3; // letter
		}
		if (alphanumPattern.matcher(strength).matches()) {
			return 4; // letter + digit
		}
		return 5; // other
	}
}

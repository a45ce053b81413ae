/*
 * Converts and validates money text: yuan amounts carry two decimals, fen amounts are whole
 * hundredths, and conversions from text use BigDecimal.
 */
package com.mivaro.epa_plugin.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoneyUtil {
	public static String formatAmount(double amount) {
		DecimalFormat format = new DecimalFormat("#0.00");
		String amountStr = format.format(amount);
		return amountStr;
	}

	public static boolean isValidAmount(String amountStr) {
		if (TextUtils.isEmpty(amountStr)) {
			return false;
		}
		// Accepts 0 or a number without leading zeros, optionally followed by "." and up to two
		// digits: "0.5", "12." and "120.99" pass, while "01", "-1" and "1.234" fail.
		String reg = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(amountStr);
		return matcher.matches();
	}

	public static String toFen(String amountStr) {
		try {
			if (TextUtils.isEmpty(amountStr)) {
				return "";
			}
			BigDecimal amount = BigDecimal.valueOf(100);
			// Multiplies by 100 and formats with no decimals, so "12.3" gives "1230" and "12.345"
			// gives "1234" by DecimalFormat's half-even rounding; unparseable input is logged and
			// gives "".
			BigDecimal tmp = amount.multiply(new BigDecimal(amountStr));
			DecimalFormat format = new DecimalFormat("#0");
			return format.format(tmp);
		} catch (Exception e) {
			Logger2.logDebugException(e);
		}
		return "";
	}

	public static String toYuan(String amountStr) {
		try {
			if (TextUtils.isEmpty(amountStr)) {
				return "";
			}
			BigDecimal amount = new BigDecimal(amountStr);
			// Dividing by 100 is always exact, so no rounding mode is needed: "1234" becomes
			// "12.34".
			BigDecimal tmp = amount.divide(BigDecimal.valueOf(100));
			DecimalFormat format = new DecimalFormat("#0.00");
			return format.format(tmp);
		} catch (Exception e) {
			Logger2.logDebugException(e);
		}
		return "";
	}

	public static int compareAmounts(String amountStr1, String amountStr2) {
		try {
			BigDecimal amount1 = new BigDecimal(amountStr1);
			BigDecimal amount2 = new BigDecimal(amountStr2);
			return amount1.compareTo(amount2);
		} catch (Exception e) {
			Logger2.logDebugException(e);
		}
		// Parse failures, including null input, also give -1, the same result as "less than".
		return -1;
	}

	public static String formatThousands(String amountStr) {
		try {
			if (TextUtils.isEmpty(amountStr)) {
				return "";
			}
			BigDecimal amount = new BigDecimal(amountStr);
			// Groups the integer digits by three and keeps two decimals, so "1234567.5" becomes
			// "1,234,567.50".
			DecimalFormat format = new DecimalFormat("##,##0.00");
			return format.format(amount);
		} catch (Exception e) {
			Logger2.logDebugException(e);
		}
		return "";
	}
}

/*
 * Static lookups from a pay-type string to a two-digit code and to a supported-bank text.
 */
package com.mivaro.epa_plugin.utils.bank;

public class BankCodes {
	public static String getPayTypeCode(String payType) {
		if ("131000000010".equals(payType)) {
			return "01";
		} else if ("131000000100".equals(payType)) {
			return "04";
		} else if ("131000000030".equals(payType)) {
			return "10";
		} else if ("131000000050".equals(payType)) {
			return "02";
		} else {
			// Unmatched or null input gets the same code as the first branch.
			return "01";
		}
	}

	public static String getBankListText(String payType) {
		if ("131000000010".equals(payType)) {
			return "支持交通银行、中国银行、工商银行、邮政银行,";
		} else {
			return "支持交通银行、中国银行、光大银行、华夏银行,";
		}
	}
}

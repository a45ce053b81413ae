/*
 * String-based money helpers built on BigDecimal and DecimalFormat: formatting, validating input,
 * converting between cents and yuan, comparing, adding and formatting yields. Parsing failures are
 * caught and logged. Most methods then return an empty string, but the two yield formatters return
 * a zero pattern and compare returns -1.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AmountUtils {

	/**
	 * 金额格式化
	 * e.g. amountformat("999999999.99") ===> "999,999,999.99"
	 * @param amount
	 * @return
     */
	public static String amountFormat(String amount){
		String result = "";
		try{
			if(!TextUtils.isEmpty(amount)){
				BigDecimal decimal = new BigDecimal(amount);
				// Groups thousands and keeps exactly two decimals, rounded half-even by
				// DecimalFormat's default, e.g. "1234.5" becomes "1,234.50".
				DecimalFormat format = new DecimalFormat("##,##0.00");
				result = format.format(decimal);
			}
		}catch (Exception e){
			LogUtils.logException(e);
		}
		return result;
	}

	/**
	 * 金额格式化
	 * e.g. amountformat("999999999.99") ===> "999999999.99"
	 * @param amount
	 * @return
     */
	public static String amountFormatString(String amount){
		String result = "";
		try{
			if(!TextUtils.isEmpty(amount)){
				BigDecimal decimal = new BigDecimal(amount);
				DecimalFormat format = new DecimalFormat("#0.00");
				result = format.format(decimal);
			}
		}catch (Exception e){
			LogUtils.logException(e);
		}
		return result;
	}

    /**
     * 验证输入金额格式的正确性
     * @param amount
     * @return
     */
    public static boolean isNumber(String amount){
        boolean result = false;
        if(!TextUtils.isEmpty(amount)){
            // The integer part is either a single 0 or starts with 1-9, with at most two decimals
            // and no sign; "5." also matches because zero decimal digits are permitted, while "05"
            // and "1.234" fail.
            Pattern pattern = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$");
            Matcher matcher = pattern.matcher(amount);
            result = matcher.matches();
        }
        return result;
    }

    /**
	 * 金额从"分"转换成"元"
	 * @param amount
	 * @return
     */
	public static String convertF2Y(String amount){
		String result = "";
		try{
			if(!TextUtils.isEmpty(amount)){
				BigDecimal cent = new BigDecimal(amount);
				// Dividing by 100 always terminates, so this exact divide cannot throw; "12345"
				// cents gives "123.45".
				BigDecimal yuan = cent.divide(BigDecimal.valueOf(100));
				DecimalFormat format = new DecimalFormat("#0.00");
				result = format.format(yuan);
			}
		}catch (Exception e){
			LogUtils.logException(e);
		}
		return result;
	}

	/**
	 * 金额从"元"转换成"分"
	 * @param amount
	 * @return
     */
	public static String convertY2F(String amount){
		String result = "";
		try{
			if(!TextUtils.isEmpty(amount)){
				BigDecimal yuan = new BigDecimal(amount);
				BigDecimal cent = BigDecimal.valueOf(100).multiply(yuan);
				// A pattern without decimals rounds half-even, so "1.234" yuan becomes 123.4 and
				// then "123" cents.
				DecimalFormat format = new DecimalFormat("#0");
				result = format.format(cent);
			}
		}catch (Exception e){
			LogUtils.logException(e);
		}
		return result;
	}

    /**
     * 金额大小比较
     * @param amount_a
     * @param amount_b
     * @return
     * 当amount_a>amount_b返回1
     * 当amount_a=amount_b返回0
     * 当amount_a<amount_b返回-1
     *
     */
    public static int compare(String amount_a,String amount_b){
        // The -1 default also covers unparseable or null input, so a failure reads the same as
        // amount_a being smaller.
        int result = -1;
        try {
            BigDecimal a =  new BigDecimal(amount_a);
            BigDecimal b = new BigDecimal(amount_b);
            result = a.compareTo(b);
        }catch(Exception e){
            LogUtils.logException(e);
        }
        return result;
    }

    /**
     * 金额相加
     * @param amount_a
     * @param amount_b
     * @return
     */
    public static String addAmount(String amount_a,String amount_b){
        String result = "";
        try {
            // Both arguments are taken as cents and converted to yuan first, e.g. "150" and "250"
            // give "4.00"; an empty argument makes convertF2Y return "", the BigDecimal
            // constructor then throws, and the result is "".
            BigDecimal a =  new BigDecimal(convertF2Y(amount_a));
            BigDecimal b = new BigDecimal(convertF2Y(amount_b));
            BigDecimal rv = a.add(b);
            DecimalFormat format = new DecimalFormat("#0.00");
            result = format.format(rv);
        }catch (Exception e){
            LogUtils.logException(e);
        }
        return result;
    }
	/**
	 * 七日年化收益计算
	 * @param income
	 * @return
	 */
	public static String sevenDayBenefitFormat(String income){
		String result = "";
		try {
			LogUtils.d("income:"+income);
			BigDecimal decimal = new BigDecimal(income);
			// The percent pattern multiplies by 100, so "0.035" becomes "3.5000%".
			DecimalFormat mFormat = new DecimalFormat("#0.0000%");
			result = mFormat.format(decimal);
		}catch (Exception e){
			LogUtils.logException(e);
			result = "0.0000%";
		}
		return result;
	}

	/**
	 * 万份收益计算
	 * @param income
	 * @return
     */
	public static String tenThousandBenefitFormat(String income){
		String result = "";
		try {
			LogUtils.d("income:"+income);
			BigDecimal decimal = new BigDecimal(income);
			// Keeps four decimals rounded half-even, e.g. "1.23456" becomes "1.2346".
			DecimalFormat mFormat = new DecimalFormat("#0.0000");
			result = mFormat.format(decimal);
		}catch (Exception e){
			LogUtils.logException(e);
			result = "0.0000";
		}
		return result;
	}
}

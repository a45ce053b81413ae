/*
 * Formats decimals for display and validates coin and payment amounts given as text.
 */
package com.selterel.tga.recharge;

import android.text.TextUtils;
import android.util.Log;

import java.text.DecimalFormat;

public class RechargeFormatUtil {

    public static String formatDecimal(double num) {
        // The pattern "#.##" keeps at most two decimals and drops trailing zeros, so 3.456 gives
        // "3.46" and 2.0 gives "2".
        return new DecimalFormat("#.##").format(num);
    }

    public static String formatDecimalString(String num) {
        // Null or non-numeric text throws from Double.parseDouble.
        return new DecimalFormat("#.##").format(Double.parseDouble(num));
    }

    /**
     * 校验数量是否为 0 到 9999900 之间的整数
     */
    public static boolean isValidCoinAmount(String coinStr) {
        if (TextUtils.isEmpty(coinStr)) {
            return false;
        }
        int amount = -1;
        try {
            amount = Integer.valueOf(coinStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Comparing the text with the parsed number's text rejects forms such as "007" or "+5";
        // text that fails to parse leaves -1 and also fails.
        return String.valueOf(amount).equals(coinStr) && (amount >= 0) && (amount <= 9999900);
    }


    /**
     * 金额
     *
     * @return ret: 1 可以进行支付, -1 空字符串, -2 整数部分不在 1 到 99999 之间, -3 传入的amount包含小数点
     */
    public static int checkPayAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return -1;
        }
        Double temp = 0d;
        int roundNum = 0;
        try {
            temp = Double.valueOf(amount);
            roundNum = temp.intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("2222", "isCanPayPayment:" + roundNum);
        // Unparseable text keeps roundNum at 0 and lands here, as does "0.5"; "12.5" passes this
        // check but fails the next one.
        if (roundNum <= 0 || roundNum > 99999) {
            return -2;
        }

        if (temp != roundNum) {
            return -3;
        }
        return 1;
    }
}

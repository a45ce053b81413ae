/*
 * Static formatters for display text: balances scaled to hundredths, user counts shortened with
 * Chinese unit suffixes, and second counts shown as a zero-padded clock string.
 */
package com.selviren.liveroom.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class FormatUtil {
    /**
     * Non-final static multiplier that formatBalance reads on every call.
     */
    private static int scaleLongbi = 100;

    /**
     * 格式化用户余额
     *
     * @param oldBalance
     * @return
     */
    public static int formatBalance(String oldBalance) {
        // The balance string is treated as a decimal amount and scaled by 100 then truncated, e.g.
        // "12.345" gives 1234, capped at the int range; a non-numeric string throws
        // NumberFormatException.
        return TextUtils.isEmpty(oldBalance) ? 0 : (int) BigDecimal.valueOf(Double.valueOf(oldBalance)).multiply(BigDecimal.valueOf(scaleLongbi)).doubleValue();
    }

    public static String formatUserNum(long userNum) {
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        StringBuilder userNumFormat = new StringBuilder();
        // Counts above 10000 up to 1000000 are shown in 万 with at most one decimal, e.g. 15300
        // gives "1.5万" and 1000000 gives "100万"; larger counts use 百万, e.g. 2500000 gives "2.5百万";
        // 10000 and below print unchanged.
        if(userNum <= 1000000 && userNum > 10000) {
            userNumFormat.append(decimalFormat.format((double) userNum / 10000)).append("万");
        } else if(userNum > 1000000) {
            userNumFormat.append(decimalFormat.format((double) userNum / 1000000)).append("百万");
        } else {
            userNumFormat.append(userNum);
        }
        return userNumFormat.toString();
    }

    public static String showTime(long starCountTime) {

        String time;
        // Each field is padded to two digits and hours are unbounded, e.g. 3725 gives hours 1,
        // minutes 125/60 = 2 and seconds 5, so "01:02:05".
        if (starCountTime > 3600) {
            time = (starCountTime / 3600 < 10 ? "0" + starCountTime / 3600 : starCountTime / 3600) + ":"
                    + (starCountTime % 3600 / 60 >= 10 ? starCountTime % 3600 / 60 : "0" + starCountTime % 3600 / 60)
                    + ":" + (starCountTime % 3600 % 60 >= 10 ? starCountTime % 3600 % 60 : "0" + starCountTime % 3600 % 60);
        } else if (starCountTime > 60) {
            time = "00:" + (starCountTime / 60 >= 10 ? starCountTime / 60 : "0" + starCountTime / 60)
                    + ":" + (starCountTime % 60 >= 10 ? starCountTime % 60 : "0" + starCountTime % 60);
        } else {
            time = "00:00:" + (starCountTime >= 10 ? starCountTime : "0" + starCountTime);
        }

        return time;
    }
}

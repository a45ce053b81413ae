package com.selterel.livecore.utils;

import java.text.DecimalFormat;

/**
 * Number texts of the live room.
 */
public class NumberFormatUtils {

    /**
     * A coin amount with at most two decimals and no trailing zeros, e.g. 1.5 becomes "1.5" and
     * 2.0 becomes "2".
     */
    public static String formatCoins(double coins) {
        // A new DecimalFormat is made on every call, since the class is not thread-safe. It rounds
        // half-even, e.g. 0.125 gives "0.12", and uses the default locale's separator.
        return new DecimalFormat("0.##").format(coins);
    }
}

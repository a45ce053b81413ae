package com.selterel.util.format;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Balances and prices in the rooms' currency. */
public class MoneyFormatter {

    /** The amount (a number, or text holding one) with two decimals when fixedDecimals, else with no trailing zeros, e.g. 12.50 gives "12.5". */
    public static String format(Object amount, boolean fixedDecimals) {
        // Going through Double.toString gives BigDecimal the short decimal form, e.g. 0.1 stays
        // 0.1 and 2.345 rounds HALF_UP to 2.35.
        BigDecimal d = new BigDecimal(Double.toString(parseAmount(amount))).setScale(2, RoundingMode.HALF_UP);
        if (fixedDecimals) {
            return d.toPlainString();
        }
        d = d.stripTrailingZeros();
        // stripTrailingZeros turns 100.00 into 1E+2 (scale -2); setScale(0) brings it back to
        // "100".
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }

    /** The amount a text holds, 0 when it holds none. */
    public static double parseAmount(Object text) {
        if (text instanceof Number) {
            return ((Number) text).doubleValue();
        }
        try {
            // Surrounding spaces are ignored; null or non-numeric text counts as 0.
            return text == null ? 0 : Double.parseDouble(text.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

/*
 * Converts money amounts to coin counts at 100 per unit and returns them as strings.
 */
package com.selterel.tga.recharge;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.math.BigDecimal;

public class RechargeAmountUtil {

    /**
     * The multiplier from amount to coins, shared by every method; 2.5 becomes 250.
     */
    private static int COIN_RATE = 100;
    private static int AMOUNT_MODE = 1;

    public static String toCoinString(double d) {
        String result = "0";
        double num;
        // Zero and negatives give "0"; otherwise 1.234 becomes 123.4, rounds half up to 123 and
        // returns "123".
        if (d <= 0) {
            return result;
        }
        try {
            num = d * COIN_RATE;
            result = String.valueOf((int) new BigDecimal(num).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatByMode(int mode, Object amount, boolean isMoneyCent) {
        String result = "0";
        if(amount == null || TextUtils.isEmpty(amount.toString())){
            return result;
        }
        Double temp = 0.00d;
        switch (mode){
            case 1:
                // A non-Double such as the Integer 3 is parsed from its text to 3.0; text that
                // isn't a number throws NumberFormatException out of this method.
                temp = amount instanceof Double ? (Double) amount : Double.valueOf(amount.toString());
                temp = temp * COIN_RATE;
                temp = new BigDecimal(temp).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                // Example: 1.5 gives 150.0, so the result is "150.0" with cents and "150" without.
                if(isMoneyCent){
                    result = String.valueOf(temp);
                }else {
                    result = String.valueOf(temp.intValue());
                }
                break;
                default:
                    break;
        }
        return result;
    }


public static String formatAmount(Object amount, boolean isMoneyCent) {
    return formatByMode(AMOUNT_MODE, amount, isMoneyCent);
}

    @NonNull
    public static String parseToCoinString(String text) {
        int num;
        String result = "";
        try {
            num = 0;
            // Empty text counts as 0 and gives "0", and "5" gives "500"; text that Integer.valueOf
            // can't parse, such as "1.5", leaves the result "".
            if (!TextUtils.isEmpty(text)) {
                num = Integer.valueOf(text);
            }
            result = String.valueOf(num * COIN_RATE);
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

}

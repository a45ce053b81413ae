package com.selterel.livecore.gift.giftlist;

import com.selterel.livecore.utils.NumberFormatUtils;

/**
 * The price text of a gift.
 */
public class GiftPriceUtil {

    /**
     * This follows the coin rule: at most two decimals with trailing zeros dropped, e.g. 12.50
     * shows "12.5".
     */
    public static String formatPrice(double cost) {
        return NumberFormatUtils.formatCoins(cost);
    }
}

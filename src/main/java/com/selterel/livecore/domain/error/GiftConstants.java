/*
 * Holds fixed gift name lists and converts a numeric send-gift return code into a SendException
 * that carries a type number.
 */
package com.selterel.livecore.domain.error;

import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.entity.gift.SendException;

public class GiftConstants {

    public static final String[] fireworkGifts = {"fireworka", "fireworkb", "fireworkc", "fireworkd", "baoxiang01"};
    /**
     * Taken from the array length, so it follows any change to fireworkGifts.
     */
    public static final int fireworkCount = fireworkGifts.length;
    public static final String[] blessGifts = {"thelife", "thecake", "newbless"};
    public static final String[] cakeGifts = {"cake2017", "card2017"};

    /**
     * 把送礼返回码转换成对应类型的 SendException，未知返回码使用类型 4
     */
    public static SendException toSendException(int reason, Gifts gift) {
        // 4 is the result for every code not listed below, including 0 and positive values.
        int sendType = 4;
        switch (reason) {
            case -403:
                sendType = 2;
                break;
            case -14:
                sendType = 5;
                break;
            case -401:
                sendType = 10;
                break;

            case -1:
                sendType = 3;
                break;
            // The result for -11 and -10 depends on the gift. -11 gives 9 for kind 4 and 8
            // otherwise; -10 gives 7 when the cost type is 2 and 6 otherwise. A null gift takes
            // the 8 or 6 branch. Example: reason -10 with cost type 2 yields SendException(7).
            case -11:
                if (null != gift && gift.getKind() == 4) {
                    sendType = 9;
                } else {
                    sendType = 8;
                }
                break;
            case -10:
                sendType = 6;
                if (gift != null && gift.getCostType() == 2) {
                    sendType = 7;
                }
                break;
            default:
                break;

        }

        return new SendException(sendType);
    }
}

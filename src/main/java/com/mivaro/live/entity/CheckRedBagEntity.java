/*
 * Carries the flags and details for the cash gift, gift and golden-guess promotions. Each flag
 * field sits beside a nested bean that holds that promotion's identifiers.
 */
package com.mivaro.live.entity;

public class CheckRedBagEntity {

    /**
     * goldGuessFLag : 1
     * cashGiftFlag : 0
     * gift : {"giftId":"Y80001293","activityId":"0000000000_101_008_0000000000_3","showSecond":180}
     * giftFlag : 1
     * goldGuess : {"pushGid":"60000000280685","showGid":"60000000280685"}
     */

    public int goldGuessFLag;

    /**
     * The cashGiftFlag beside it is a string, while giftFlag and goldGuessFLag are ints.
     */
    public CashGiftBean cashGift;

    public String cashGiftFlag;//0表示有现金红包，无显示其他的 1标识有现金红包，有显示其他的

    public GiftBean gift;

    public int giftFlag;

    public GoldGuessBean goldGuess;

    public static class CashGiftBean {
        /**
         * actId : Y80001293
         * updateDttm : 1485759677471
         */

        public String actId;

        public String queryCfgUrl;

        public String updateDttm;

    }

    public static class GiftBean {
        /**
         * giftId : Y80001293
         * activityId : 0000000000_101_008_0000000000_3
         * showSecond : 180
         */

        public String giftId;

        public String activityId;

        /**
         * Held as an int, unlike the string ids beside it; the sample gives 180.
         */
        public int showSecond;

    }

    public static class GoldGuessBean {
        /**
         * pushGid : 60000000280685
         * showGid : 60000000280685
         */

        public String pushGid;

        public String showGid;

    }
}

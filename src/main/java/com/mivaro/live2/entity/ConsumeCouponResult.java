/*
 * BaseResult subclass for a coupon consumption reply: a success flag plus nested data whose gold
 * figures are all strings.
 */
package com.mivaro.live2.entity;

import com.android.volley.request.BaseResult;

public class ConsumeCouponResult extends BaseResult {

    /**
     * data : {"gold":{"leftgolds":"0","consumeGolds":"0","lackCoupon":"1"}}
     * success : true
     */

    public ConsumeCouponData data;
    public boolean success;

    /**
     * data is printed through ConsumeCouponData's default Object.toString, which gives the class
     * name and hash code, not the gold figures.
     */
    @Override
    public String toString() {
        return "ConsumeCouponResult{" +
                "data=" + data +
                ", retCode='" + retCode + '\'' +
                ", retMsg='" + retMsg + '\'' +
                ", success=" + success +
                '}';
    }

    public static class ConsumeCouponData {
        /**
         * leftgolds : 0
         * consumeGolds : 0
         * lackCoupon : 1
         */

        public ConsumeCouponDataGold gold;

    }

    /**
     * Values arrive as strings such as "0" or "1", so callers compare or parse them rather than
     * treating them as ints.
     */
    public static class ConsumeCouponDataGold {
        public String leftgolds;
        public String consumeGolds;
        public String lackCoupon;
    }
}

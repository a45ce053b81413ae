/*
 * Holds the VIP price list returned for purchase, plus an error code and message. Each VipPrice
 * can format its period as a month count or a unit label, and can pack itself into a Bundle keyed
 * by the string constants declared here. formatPrice renders a price with either zero or one
 * decimal place.
 */
package com.zalnera.android.data.model;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class VipPriceResult implements Serializable
{
    private static final long serialVersionUID = 1L;
    public static final String ORIGIN_AMOUNT = "originAmount";
    public static final String NOW_AMOUNT = "amount";
    public static final String MONTHS = "months";
    public static final String PRICE_CODE = "pricecode";
    public static final String PRICE_DETAIL_ID = "pricedetailid";
    public static final String COUPONCODE = "couponcode";
    public static final String PRICE_DETAIL_NAME = "priceDetailName";

    /*价格数组*/
    public ArrayList<VipPrice> priceLists;

    public String errorCode;

    public String message;

    public static class VipPrice extends BaseModel
    {

        private static final long serialVersionUID = 1L;

        // 连续包月type类型
        public static final int TYPE_MONTHLY = Integer.MAX_VALUE;

        // 产品ID
        public String pricecode;
        // 产品详情ID
        public String detailId;
        // 价格
        public float amount;
        // 期限
        public int counts;
        // 期限单位，type=0，小时；type=1，天；type=2，月；type=3，年；type=2147483647，连续包月
        public int formatUnit;
        // 价格备注
        public String label;
        // 市场原价
        public float originAmount;
        // 产品详情描述
        public String desc;
        public float economy;

        public String priceDetailName;

        /**
         * All values are stored as strings. A null priceDetailName becomes "null" through the
         * string concatenation, and couponcode is added only when couponCode is non-empty.
         */
        public Bundle toBundle(String couponCode)
        {

            Bundle bundle = new Bundle();
            bundle.putString(MONTHS, getMonth(counts, formatUnit) + "");
            bundle.putString(PRICE_DETAIL_ID, detailId);
            bundle.putString(PRICE_CODE, pricecode);
            bundle.putString(ORIGIN_AMOUNT, originAmount + "");
            bundle.putString(NOW_AMOUNT, amount + "");
            bundle.putString(PRICE_DETAIL_NAME, priceDetailName + "");
            if (!TextUtils.isEmpty(couponCode))
            {
                bundle.putString(COUPONCODE, couponCode);
            }

            return bundle;
        }

        /**
         * Switches on the instance's formatUnit field and uses integer division. For example, 720
         * hours gives 1, 45 days gives 1, and 2 years gives 24. Months and continuous monthly
         * plans return counts unchanged.
         */
        public int getMonth(int counts, int unit)
        {
            // unit：分时天月年
            switch (formatUnit)
            {
            case 0:// 储存单位是小时H
                counts = counts / 24 / 30;

                break;
            case 3:// 储存单位是年Y
                counts = counts * 12;
                break;
            case 1:
                counts = counts / 30;
                break;

            default:
                break;
            }

            return counts;
        }

        /**
         * Any unit not listed keeps the default "月". Unit 2 maps to "个月" rather than "月".
         */
        public String getUnit(int unit)
        {
            // unit：分时天月年
            String unitName = "月";// 默认是月单位
            switch (unit)
            {
            case 0:// 储存单位是小时H
                unitName = "小时";
                break;
            case 3:// 储存单位是年Y
                unitName = "年";
                break;
            case VipPrice.TYPE_MONTHLY:
                unitName = "连续包月";
                break;
            case 1:
                unitName = "天";
                break;
            case 2:
                unitName = "个月";
                break;
            default:
                break;
            }

            return unitName;
        }

        @Override
        public String toString()
        {
            return "";
        }
    }

    /**
     * Checks the first decimal digit after truncating price*10 to an int. For example, 12.5 gives
     * "12.5", while 12.0 and 12.04 both give "12".
     */
    public static String formatPrice(double price)
    {

        if ((int) (price * 10) % 10 == 0)
        {
            return String.format("%.0f", price);
        }
        else
        {
            return String.format("%.1f", price);
        }
    }
}

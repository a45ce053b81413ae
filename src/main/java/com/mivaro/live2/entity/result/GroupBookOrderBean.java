/*
 * Paged list of group-buy orders. data carries the total counts and the orders, and each order
 * carries its payment details and the goods it contains. The class extends IResult directly and
 * declares its own code and msg.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.pojos.result.IResult;

import java.util.List;

public class GroupBookOrderBean extends IResult {

    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        /**
         * Totals reported for the whole query; orders holds the entries actually returned.
         */
        public int totalCount;
        public int totalPageCount;
        public List<OrdersBean> orders;

        public static class OrdersBean {

            public String orderNo;
            public double payAmount;
            public String transactionNo;
            public String createTime;
            public String payTime;
            public String status;
            public String userId;
            public String userType;
            public String userName;
            public double amount;
            public String payWayName;
            public String canal;
            public double discount;
            public String actid;
            public String packageNo;
            public String packageName;
            public String actOriginId;
            /**
             * Typed as Object, so their structure is whatever the deserializer produces.
             */
            public Object couponPackageIdList;
            public Object couponCodeList;
            public double diamondAmount;
            public String diamondSnId;
            public List<GoodsBean> goods;

            /**
             * One goods line of an order, with quantity as an int, unit price as a double, and
             * brand and rights codes as strings.
             */
            public static class GoodsBean {

                public String goodsNo;
                public int goodsNum;
                public double price;
                public String goodsName;
                public String brandNo;
                public String brandName;
                public String rightsNo;
                public String rightsCategory;
                public String rightsSubCategory;
            }
        }
    }
}

/*
 * Turns a JSON order-list reply into an OrderListResponse holding paging counts, times, error
 * fields and a list of OrderItem. parse reads each top-level key with the opt getters, so a
 * missing key becomes 0 or an empty string instead of throwing. parseOrders then walks the
 * "orders" array, and parseOrder maps each element through an OrderItemBuilder. Each builder
 * creates its target in its constructor, fills it in place and hands back that same object from
 * build. The private constructors mean instances come only from the builders.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单列表响应Model
 */
public class OrderListResponse {

    /**
     * Read from "allcnt", while count comes from "cnt" and pageIndex from "ipage".
     */
    private int totalCount;

    private int count;
    private long endTime;
    private String errorCode;
    private int pageIndex;
    private String message;
    private int startTime;
    private List<OrderItem> orders;

    private OrderListResponse(){}

    /**
     * Returns null only for null input. Otherwise it always returns a response, even for an empty
     * object, with zeros, empty strings and a null orders list.
     */
    public static OrderListResponse parse(JSONObject object){
        if (null == object){
            return null;
        }
        OrderListResponseBuilder builder = new OrderListResponseBuilder()
                .setTotalCount(object.optInt("allcnt"))
                .setCount(object.optInt("cnt"))
                .setEndTime(object.optLong("endTime"))
                .setErrorCode(object.optString("errorCode"))
                .setPageIndex(object.optInt("ipage"))
                .setMessage(object.optString("message"))
                .setStartTime(object.optInt("startTime"))
                .setOrders(parseOrders(object));
        return builder.build();
    }

    private static List<OrderItem> parseOrders(JSONObject object){
        // optJSONArray yields null when "orders" is missing or is not an array, so getOrders then
        // returns null rather than an empty list.
        JSONArray jArray = object.optJSONArray("orders");
        if(null == jArray){
            return null;
        }
        int len = jArray.length();
        List<OrderItem> orders = new ArrayList<OrderListResponse.OrderItem>();
        for(int i = 0; i < len; i++){
            // A non-object element gives null here, and parseOrder passes that null through. It is
            // still added, so the list keeps the array's length and positions: an array of one
            // object followed by 5 yields [item, null].
            JSONObject order = jArray.optJSONObject(i);
            OrderItem item = parseOrder(order);
            orders.add(item);
        }
        return orders;
    }

    private static OrderItem parseOrder(JSONObject object){
        if (null == object){
            return null;
        }

        // Several JSON keys differ from the field names: "contentID" fills contentId,
        // "contentTitle" fills title, "payAmount" fills amount and "payTypeCode" fills payType.
        OrderItem.OrderItemBuilder builder = new OrderItem.OrderItemBuilder()
                .setContentId(object.optLong("contentID"))
                .setSectionId(object.optLong("sectionID"))
                .setTitle(object.optString("contentTitle"))
                .setContentType(object.optInt("contentType"))
                .setCreateTime(object.optString("createTime"))
                .setId(object.optLong("id"))
                .setOrderId(object.optString("orderID"))
                .setAmount(object.optInt("payAmount")) // 20个P币，或者20元
                .setPayOrderId(object.optString("payOrderId"))
                .setPayStatus(object.optInt("payStatus"))
                .setPayType(object.optString("payTypeCode"))
                .setPayUserName(object.optString("payUserName"))
                .setUpdateTime(object.optString("updateTime"))
                .setUserName(object.optString("userName"))
                .setValidTime(object.optString("validTime"));

        return builder.build();
    }

    /**
     * One parsed order. Of its fields, only title, createTime, amount and payType have getters.
     */
    public static class OrderItem{

        private long contentId;
        private long sectionId;
        private String title;
        private int contentType;
        private String createTime;
        private long id;
        private String orderId;
        private int amount;

        private int payStatus;
        private String payType;
        private String updateTime;
        private String payOrderId;
        private String userName;
        private String validTime;
        private String payUserName;

        private OrderItem(){}

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getAmount() {
            return amount;
        }

        public String getPayType() {
            return payType;
        }

        /**
         * Every setter writes straight into the single item made in the constructor and returns
         * this, so calls can be chained in any order.
         */
        public static class OrderItemBuilder{

            private OrderItem item;

            public OrderItemBuilder(){
                item = new OrderItem();
            }


            public OrderItemBuilder setContentType(int contentType) {
                this.item.contentType = contentType;
                return this;
            }

            public OrderItemBuilder setContentId(long contentId) {
                this.item.contentId = contentId;
                return this;
            }

            public OrderItemBuilder setTitle(String title) {
                this.item.title = title;
                return this;
            }

            /**
             * Returns the same instance the setters wrote to, with no copy, so setter calls made
             * after build still change the returned item.
             */
            public OrderItem build(){
                return item;
            }

            public OrderItemBuilder setAmount(int amount) {
                this.item.amount = amount;
                return this;
            }

            public OrderItemBuilder setCreateTime(String createTime) {
                this.item.createTime = createTime;
                return this;
            }

            public OrderItemBuilder setSectionId(long sectionId) {
                this.item.sectionId = sectionId;
                return this;
            }

            public OrderItemBuilder setOrderId(String orderId) {
                this.item.orderId = orderId;
                return this;
            }

            public OrderItemBuilder setPayStatus(int payStatus) {
                this.item.payStatus = payStatus;
                return this;
            }

            public OrderItemBuilder setId(long id) {
                this.item.id = id;
                return this;
            }

            public OrderItemBuilder setPayOrderId(String payOrderId) {
                this.item.payOrderId = payOrderId;
                return this;
            }

            public OrderItemBuilder setPayType(String payType) {
                this.item.payType = payType;
                return this;
            }


            public OrderItemBuilder setPayUserName(String payUserName) {
                this.item.payUserName = payUserName;
                return this;
            }

            public OrderItemBuilder setUpdateTime(String updateTime) {
                this.item.updateTime = updateTime;
                return this;
            }

            public OrderItemBuilder setUserName(String userName) {
                this.item.userName = userName;
                return this;
            }

            public OrderItemBuilder setValidTime(String validTime) {
                this.item.validTime = validTime;
                return this;
            }
        }
    }

    /**
     * Follows the same pattern as OrderItemBuilder: one response is created up front and each
     * chained setter writes into it.
     */
    public static class OrderListResponseBuilder{

        private OrderListResponse orderListResponse;

        public OrderListResponseBuilder(){
            orderListResponse = new OrderListResponse();
        }

        public OrderListResponseBuilder setTotalCount(int totalCount) {
            this.orderListResponse.totalCount = totalCount;
            return this;
        }

        public OrderListResponseBuilder setEndTime(long endTime) {
            this.orderListResponse.endTime = endTime;
            return this;
        }

        public OrderListResponseBuilder setErrorCode(String errorCode) {
            this.orderListResponse.errorCode = errorCode;
            return this;
        }

        public OrderListResponseBuilder setOrders(List<OrderItem> orders) {
            this.orderListResponse.orders = orders;
            return this;
        }

        /**
         * Returns the live instance rather than a copy, so reusing the builder after build would
         * alter the response already handed out.
         */
        public OrderListResponse build(){
            return orderListResponse;
        }

        public OrderListResponseBuilder setCount(int count) {
            this.orderListResponse.count = count;
            return this;
        }



        public OrderListResponseBuilder setMessage(String message) {
            this.orderListResponse.message = message;
            return this;
        }

        public OrderListResponseBuilder setPageIndex(int pageIndex) {
            this.orderListResponse.pageIndex = pageIndex;
            return this;
        }


        public OrderListResponseBuilder setStartTime(int startTime) {
            this.orderListResponse.startTime = startTime;
            return this;
        }

    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Returns the stored list itself, which may be null when the reply had no "orders" array and
     * may hold null entries.
     */
    public List<OrderItem> getOrders() {
        return orders;
    }
}

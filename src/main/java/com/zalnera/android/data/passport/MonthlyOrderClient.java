/*
 * Checks whether a user has an active monthly subscription by sending a GET to a monthly-info
 * endpoint and scanning the orders it returns. The constructor builds the full query URL once from
 * the username and token. hasActiveMonthly makes the request, passes the body to
 * parseMonthlyResponse, and looks for any order whose status is "1". MonthlyResponse and
 * MonthlyOrder are plain holders filled field by field from the JSON. Each call to
 * hasActiveMonthly makes a new request; nothing is kept between calls.
 */
package com.zalnera.android.data.passport;

import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonthlyOrderClient {
    private String url = "";

    public MonthlyOrderClient(String username, String auth) {
        url = "https://api.vip.ixraren.com/monthly/info?";
        try {
            // Only the username is URL-encoded; the token goes in as given. If encoding throws,
            // the exception is swallowed and url stays as the base address ending in "?", so later
            // requests carry no query parameters.
            url = url + String.format("username=%s&token=%s&format=json", URLEncoder.encode(username, "UTF-8"), auth);
        } catch (Exception e) {
        }
    }

    /**
     * Returns null only when the text is not a JSON object. errorCode and message are always
     * copied. orders is filled only when errorCode is "0" and "data" is a non-empty array;
     * otherwise it stays null.
     */
    private MonthlyResponse parseMonthlyResponse(String responseText) {
        MonthlyResponse monthlyResponse = null;
        try {
            org.json.JSONObject json = new org.json.JSONObject(responseText);
            if (json != null) {
                monthlyResponse = new MonthlyResponse();
                monthlyResponse.errorCode = json.optString("errorCode");
                monthlyResponse.message = json.optString("message");
                if ("0".equals(monthlyResponse.errorCode)) {
                    // getJSONArray throws when "data" is missing or not an array. The catch below
                    // then returns a response with errorCode "0" but null orders, which
                    // hasActiveMonthly treats as no active order.
                    JSONArray data = json.getJSONArray("data");
                    if (data == null || data.length() == 0) {
                        return monthlyResponse;
                    }

                    monthlyResponse.orders = new ArrayList<MonthlyOrder>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject json_order = data.getJSONObject(i);
                        if (json_order != null) {
                            MonthlyOrder monthlyOrder = new MonthlyOrder();
                            monthlyResponse.orders.add(monthlyOrder);
                            monthlyOrder.userName = json_order.optString("userName");
                            monthlyOrder.platUser = json_order.optString("platUser");
                            monthlyOrder.orderTime = json_order.optString("orderTime");
                            monthlyOrder.cancelTime = json_order.optString("cancelTime");
                            monthlyOrder.renewTime = json_order.optString("renewTime");
                            monthlyOrder.monthlyType = json_order.optString("monthlyType");
                            monthlyOrder.status = json_order.optString("status");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return monthlyResponse;
    }

    /**
     * Returns true at the first order with status "1". A failed request, an empty body, unparsable
     * JSON, a non-"0" errorCode, no orders, or no order with status "1" all give false.
     */
    public boolean hasActiveMonthly() {
        boolean result = false;
        BaseLocalModel localModel = HttpUtils.httpGet(url, null);
        if (localModel != null && !TextUtils.isEmpty(localModel.getData())) {
            MonthlyResponse monthlyResponse = parseMonthlyResponse(localModel.getData());
            if (monthlyResponse != null && "0".equals(monthlyResponse.errorCode)) {
                if (monthlyResponse.orders == null || monthlyResponse.orders.isEmpty()) {
                    return false;
                }

                for (MonthlyOrder order : monthlyResponse.orders) {
                    if (order != null) {
                        if ("1".equals(order.status)) {
                            return true;
                        }
                    }
                }
            }
        }
        return result;
    }

    public static class MonthlyResponse {
        public String errorCode;
        public String message;
        public List<MonthlyOrder> orders;
    }


    public static class MonthlyOrder {
        public String userName;
        public String platUser;
        public String orderTime;
        public String cancelTime;
        public String renewTime;
        public String monthlyType;
        public String status;
    }
}

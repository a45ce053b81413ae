/*
 * Posts order-creation params with format=json added, and reads the JSON reply into a
 * VipBuyOrderInfo holding the error code, the message and, when present, the order id.
 */
package com.zalnera.android.data.parser;

import android.os.Bundle;

import com.zalnera.android.data.model.VipBuyOrderInfo;
import com.zalnera.android.data.request.RequestTask;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VipBuyOrderRequest extends RequestTask {

    public VipBuyOrderRequest(Bundle params) {
        super(params);
    }

    @Override
    protected Object parseResponse(String str) throws JSONException {
        return parseOrder(str);
    }

    protected VipBuyOrderInfo parseOrder(String orderStr) throws JSONException {
        JSONObject orderObj = new JSONObject(orderStr);

        // errorCode and message are read with getString, so a reply missing either one throws
        // JSONException.
        result = new VipBuyOrderInfo();

        ((VipBuyOrderInfo) result).setErrorCode(orderObj.getString("errorCode"));
        ((VipBuyOrderInfo) result).setMessage(orderObj.getString("message"));
        // Example: {"errorCode":"0","message":"ok","order":{"orderID":"123"}} sets order id 123;
        // without order or orderID the id is left unset.
        if (orderObj.has("order")) {
            JSONObject orderItemObj = orderObj
                    .getJSONObject("order");
            if (orderItemObj.has("orderID")) {
                ((VipBuyOrderInfo) result).setOrderId(orderItemObj
                        .getString("orderID"));
            }
        }

        return (VipBuyOrderInfo) result;
    }

    @Override
    protected String getUrl() {
        return "https://api.vip.example/order/create";
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected String getPostBody() {
        ((Bundle) params).putString("format", "json");
        // The Bundle already holds format=json at this point, since it was modified in place on
        // the line above.
        String res = HttpUtils.generateQuery((Bundle) params, false);
        LogUtils.error("移动订单 ： " + params);
        return res;
    }

}

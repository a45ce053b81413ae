/*
 * Posts a verification-code request with format=json added to the params, and turns the JSON reply
 * into a VipBuyOrderInfo. On errorCode 0 the message carries two order ids joined by a pipe; on
 * any other code it carries the error text.
 */
package com.zalnera.android.data.parser;

import android.os.Bundle;

import com.zalnera.android.data.model.VipBuyOrderInfo;
import com.zalnera.android.data.request.RequestTask;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UnicomVerifyCodeRequest extends RequestTask {

    public UnicomVerifyCodeRequest(Bundle params) {
        super(params);
    }

    @Override
    protected Object parseResponse(String str) throws JSONException {
        return parseVerifyResult(str);
    }

    // errorCode 为 "0" 时，message 为 订单号|联通的订单号
    // 否则 message 为错误信息
    protected VipBuyOrderInfo parseVerifyResult(String orderStr)
            throws JSONException {
        JSONObject orderObj = new JSONObject(orderStr);

        // getString throws JSONException when errorCode is missing, so the whole parse fails.
        result = new VipBuyOrderInfo();

        ((VipBuyOrderInfo) result).setErrorCode(orderObj.getString("errorCode"));
        // Only the success branch splits the message; otherwise optString stores the message, or
        // an empty string if it is missing.
        if ("0".equals(((VipBuyOrderInfo) result).getErrorCode())) {
            String message = orderObj.getString("message");

            // Example: A123|U456 gives order id A123 and setUnicomOrderId U456; a message with no
            // pipe leaves both ids unset.
            String[] orders = message.split("\\|");

            if (orders != null && orders.length > 1) {
                ((VipBuyOrderInfo) result).setOrderId(orders[0]);
                ((VipBuyOrderInfo) result).setUnicomOrderId(orders[1]);
            }

        } else {
            ((VipBuyOrderInfo) result).setMessage(orderObj.optString("message"));
        }

        return (VipBuyOrderInfo) result;
    }

    @Override
    protected String getUrl() {
        return "https://api.vip.example/unipay/sendverifycode";
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected String getPostBody() {
        ((Bundle) params).putString("format", "json");
        // format=json has just been written into the caller's params Bundle itself, so it is part
        // of this query.
        String values = HttpUtils.generateQuery((Bundle) params);
        LogUtils.error("联通的订单: " + values);
        return values;
    }

}

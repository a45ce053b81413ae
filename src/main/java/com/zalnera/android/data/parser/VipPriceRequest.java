/*
 * Posts price-list params with format=json added, and builds a VipPriceResult from the JSON reply.
 * It holds the error code, the message and, when a detail array is present, one VipPrice per array
 * entry in array order. Missing fields take the opt defaults rather than failing the parse.
 */
package com.zalnera.android.data.parser;

import android.os.Bundle;

import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.android.data.request.RequestTask;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipPriceRequest extends RequestTask {

    public VipPriceRequest(Bundle params) {
        super(params);
    }

    @Override
    protected Object parseResponse(String str) throws JSONException {
        return parsePriceResult(str);
    }

    protected VipPriceResult parsePriceResult(String result) throws JSONException {
        LogUtils.debug("devuser getVipPrice result is => " + result);
        JSONObject obj = new JSONObject(result);

        // The new result replaces the shared field; errorCode and message use optString, which
        // gives an empty string when a key is missing.
        this.result = new VipPriceResult();

        ((VipPriceResult) this.result).errorCode = obj.optString("errorCode");
        ((VipPriceResult) this.result).message = obj.optString("message");

        // Without a detail key, priceLists is not assigned here.
        if (obj.has("detail")) {
            ((VipPriceResult) this.result).priceLists = new ArrayList<VipPriceResult.VipPrice>();
            // detail must be an array of objects; otherwise getJSONArray or getJSONObject throws
            // and the whole parse fails.
            JSONArray priceArray = obj.getJSONArray("detail");

            for (int i = 0; i < priceArray.length(); i++) {
                JSONObject priceObj = priceArray.getJSONObject(i);

                VipPriceResult.VipPrice price = new VipPriceResult.VipPrice();
                // optDouble returns NaN for a missing amount, and the float cast keeps it as NaN.
                price.amount = (float) priceObj
                        .optDouble("amount");
                // Missing int fields become 0, and optInt truncates fractions, so 29.9 becomes 29.
                price.counts = priceObj
                        .optInt("counts");
                price.detailId = priceObj
                        .optString("detailId");
                price.economy = priceObj
                        .optInt("economy");
                price.formatUnit = priceObj
                        .optInt("formatUnit");
                // The JSON key is priceCode, while the field is pricecode.
                price.pricecode = priceObj
                        .optString("priceCode");
                price.label = priceObj
                        .optString("label");
                price.desc = priceObj
                        .optString("desc");
                price.originAmount = priceObj
                        .optInt("originAmount");
                price.priceDetailName = priceObj
                        .optString("priceDetailName");

                ((VipPriceResult) this.result).priceLists.add(price);
            }
        }
        return (VipPriceResult) this.result;
    }

    @Override
    protected String getUrl() {
        return "https://api.vip.example/price/list";
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected String getPostBody() {
        ((Bundle) params).putString("format", "json");
        return HttpUtils.generateQuery((Bundle) params, false);
    }

}

package com.zalnera.android.data.dip;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.model.dip.DipOrderCreateModel;
import com.zalnera.android.data.model.dip.DipOrderModel;

import org.json.JSONObject;

/**
 * Creates the order of a purchase; the answer's order says what is bought, by whom, how it is
 * paid and whether it is paid yet.
 */
public class DipOrderCreateRequest extends DipRequest<DipOrderCreateModel> {

    public DipOrderCreateRequest(Context context, Bundle params) {
        super(context, params);
    }

    @Override
    protected String getUrl() {
        return HOST + "/order/create?";
    }

    @Override
    protected DipOrderCreateModel parse(JSONObject json) {
        DipOrderCreateModel model = new DipOrderCreateModel();
        // Without an order object the model's order stays null, even when the error code reads 0.
        JSONObject item = json.optJSONObject("order");
        if (item != null) {
            DipOrderModel order = new DipOrderModel();
            order.setOrderID(item.optString("orderId"));
            order.setPayOrderId(item.optString("payOrderId"));
            // Read as an int: optInt cuts off any fraction the server sends.
            order.setPayAmount(item.optInt("payAmount"));
            order.setPayStatus(item.optInt("payStatus"));
            order.setPayFrom(item.optString("payFrom"));
            order.setPayTypeCode(item.optString("payTypeCode"));
            order.setPayDetailCode(item.optString("payDetailCode"));
            order.setPayUserName(item.optString("payUserName"));
            order.setUserName(item.optString("userName"));
            // Missing content and session ids read as 0.
            order.setContentID(item.optLong("contentId"));
            order.setContentTitle(item.optString("contentTitle"));
            order.setContentType(item.optInt("contentType"));
            order.setContentVT(item.optInt("contentVT"));
            order.setSectionID(item.optLong("sectionId"));
            order.setFromChannel(item.optString("fromChannel"));
            // Times are kept as the text the server sends and are not parsed here.
            order.setCreateTime(item.optString("createTime"));
            order.setUpdateTime(item.optString("updateTime"));
            order.setValidTime(item.optString("validTime"));
            order.setiP(item.optString("ip"));
            model.setOrder(order);
        }
        return model;
    }
}

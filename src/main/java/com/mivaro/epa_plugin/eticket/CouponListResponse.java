package com.mivaro.epa_plugin.eticket;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mivaro.epa_plugin.network.bean.ResponseBean;

public class CouponListResponse extends ResponseBean {

    public List<ETicketBean> coupons;
    public int pageNumber;
    public String couponNumber;


    public CouponListResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public void setProperties(JSONObject jsonObject) throws JSONException {
        super.setProperties(jsonObject);
        // coupons is reset to a fresh list on every call, and stays empty when respMsg or
        // couponList is absent.
        coupons = new ArrayList<>();
        if (jsonObject.has("respMsg")) {
            JSONObject respMsgJson = jsonObject.getJSONObject("respMsg");
            // Fields whose keys are absent keep their previous values: 0 for pageNumber and null
            // for couponNumber on a new object.
            if (respMsgJson.has("pageNumber")) {
                pageNumber = respMsgJson.getInt("pageNumber");
            }
            if (respMsgJson.has("couponNumber")) {
                couponNumber = respMsgJson.getString("couponNumber");
            }
            if (respMsgJson.has("couponList")) {
                JSONArray couponJson = respMsgJson.getJSONArray("couponList");
                // When couponList is present, its length replaces any couponNumber read above. For
                // example, a three-entry list sets couponNumber to "3" even if respMsg said
                // otherwise.
                if(couponJson != null){
                    couponNumber = Integer.toString(couponJson.length());
                }
                for (int i = 0; i < couponJson.length(); i++) {
                    ETicketBean detail = new ETicketBean(couponJson.getJSONObject(i));
                    coupons.add(detail);
                }
            }
        }
    }
}

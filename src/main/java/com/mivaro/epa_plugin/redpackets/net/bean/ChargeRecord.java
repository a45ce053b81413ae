/*
 * Holds one income or expense entry read from a JSON object. setProperties copies each text field
 * with optString, which gives an empty string for a missing key, then clears a "null" balance and
 * puts a sign on the amount according to ioFlag.
 */
package com.mivaro.epa_plugin.redpackets.net.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.mivaro.epa_plugin.network.bean.ResponseBean;

/**
 * Function: 收支详情记录
 */
public class ChargeRecord extends ResponseBean {
    public String amount;               // 收支金额
    public String ioFlag;               // 0=收，"1"=支
    public String chargeStatusText;     // 状态
    public String redPacketTypeName;    // 详情
    public String chargeTime;           // 时间
    public String orderNo;              // 订单号
    public String briefCode;
    public String balAmount;            // 账户余额

    public ChargeRecord(JSONObject itemJsObject) {
        super(itemJsObject);
    }

    @Override
    public void setProperties(JSONObject jsobject) throws JSONException {
        super.setProperties(jsobject);
        if (jsobject != null) {
            amount = jsobject.optString("amount");
            ioFlag = jsobject.optString("ioFlag");
            chargeStatusText = jsobject.optString("chargeStatusCN");
            redPacketTypeName = jsobject.optString("redPacketTypeName");
            chargeTime = jsobject.optString("chargeTime");
            orderNo = jsobject.optString("orderNo");
            briefCode = jsobject.optString("briefCode");
            balAmount = jsobject.optString("balAmount");

            // A JSON null balance can come back from optString as the text "null", so it is turned
            // into an empty string.
            if ("null".equals(balAmount)) {
                balAmount = "";
            }
            // For example, amount "5.00" becomes "+5.00" with ioFlag "0" and "-5.00" with "1"; any
            // other flag leaves it without a sign.
            if ("0".equals(ioFlag)) {
                amount = "+" + amount;
            }else if("1".equals(ioFlag)){
                amount = "-" + amount;
            }
        }
    }
}

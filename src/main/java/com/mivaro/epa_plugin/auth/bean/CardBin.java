package com.mivaro.epa_plugin.auth.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * What the card-bin query tells about a card number: its bank and channel codes, and which
 * fields (valid date, phone number, CVV2) binding it needs. dealURL is the bank's service
 * agreement, when it has one.
 */
public class CardBin implements Serializable {
    public String cardNum;
    public String bankName;
    public String bankNameAbbr;
    public String bankRescId;
    public String payChannelCode;
    public String payTypeCode;
    public String providerCode;
    public String cardType;
    public String cardHolderName;
    public String cvv2;
    public String dealURL;
    public boolean validDateIsNotNull;
    public boolean phoneNumIsNotNull;
    public boolean cvv2IsNotNull;

    public CardBin(JSONObject json) {
        // With null, all strings stay null and every flag false.
        if (json == null) {
            return;
        }
        // Takes either the full response with a "data" object or that object itself.
        JSONObject data = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
        cardNum = data.optString("cardNo");
        bankName = data.optString("bankName");
        bankNameAbbr = data.optString("bankNameAbbr");
        bankRescId = data.optString("rcsCode");
        payChannelCode = data.optString("payChannelCode");
        payTypeCode = data.optString("payTypeCode");
        providerCode = data.optString("providerCode");
        cardType = data.optString("cardType");
        cardHolderName = data.optString("cardHolderName");
        // Null rather than "" when the key is missing, so a missing agreement shows as null.
        dealURL = data.optString("dealURL", null);
        // "1", "true" or true count as required; anything else, a missing key included, is false.
        validDateIsNotNull = "1".equals(data.optString("validDateIsNotNull")) || data.optBoolean("validDateIsNotNull");
        phoneNumIsNotNull = "1".equals(data.optString("phoneNumIsNotNull")) || data.optBoolean("phoneNumIsNotNull");
        cvv2IsNotNull = "1".equals(data.optString("cvv2IsNotNull")) || data.optBoolean("cvv2IsNotNull");
    }
}

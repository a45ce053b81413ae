package com.mivaro.mobile.epa.primaryrealname.bankcard;

import org.json.JSONObject;

/**
 * One row of the supported-bank list: a bank with logo and limits, or (category set) the letter
 * header of a group. isLast marks the last bank of a group.
 */
public class BankCardItem {
    public String category;
    public String bankName;
    public String iconUrl;
    public String singleLimit;
    public String dailyLimit;
    public boolean isLast;

    public BankCardItem(String category) {
        this.category = category;
    }

    public BankCardItem(JSONObject json) {
        bankName = json.optString("bankName");
        iconUrl = json.optString("iconUrl");
        singleLimit = json.optString("singleLimit");
        dailyLimit = json.optString("dailyLimit");
    }
}

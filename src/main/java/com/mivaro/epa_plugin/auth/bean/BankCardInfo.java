package com.mivaro.epa_plugin.auth.bean;

import org.json.JSONObject;

/**
 * One row of the supported-bank list: a bank with its logo and limits, or (category set) the
 * letter header of a group. isLast marks the last bank of a group.
 */
public class BankCardInfo {
    public String category;
    public String bankName;
    public String bankCode;
    public String iconUrl;
    public String singleLimit;
    public String dailyLimit;
    public boolean isLast;

    /** A letter header row. */
    public BankCardInfo(String category) {
        this.category = category;
    }

    /** A bank row from the bank list response. */
    public BankCardInfo(JSONObject json) {
        bankName = json.optString("bankName");
        bankCode = json.optString("bankCode");
        iconUrl = json.optString("iconUrl");
        singleLimit = json.optString("singleLimit");
        dailyLimit = json.optString("dailyLimit");
    }
}

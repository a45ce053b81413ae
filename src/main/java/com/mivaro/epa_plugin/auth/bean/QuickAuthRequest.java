package com.mivaro.epa_plugin.auth.bean;

/**
 * The card holder's details sent when a quick-pay card is signed: product, ID number, name and
 * the SMS code.
 */
public class QuickAuthRequest {
    /**
     * Plain holder: no checks, and every field is null until set.
     */
    public String productCode;
    public String certNo;
    public String cardName;
    public String userName;
    public String code;
}

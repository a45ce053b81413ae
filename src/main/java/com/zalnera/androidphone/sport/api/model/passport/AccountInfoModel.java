/*
 * Holds a user's account details, all as strings, filled from JSON by Gson. Several fields accept
 * either an all-lowercase or a camel-case key.
 */
package com.zalnera.androidphone.sport.api.model.passport;

import com.google.gson.annotations.SerializedName;

public class AccountInfoModel {

    public String ppid;

    public String ppuid;

    /**
     * Gson reads "phonenum" or "phoneNum" into this field and writes it as "phonenum". The
     * annotated fields below work the same way.
     */
    @SerializedName(value = "phonenum", alternate = "phoneNum")
    public String phonenum;

    public String lastlogin;// 最后一次登录时间

    @SerializedName(value = "idcard", alternate = "idCard")
    public String idcard;

    @SerializedName(value = "securitylevel", alternate = "securityLevel")
    public String securitylevel;

    public String mail;

    /**
     * These bound flags are strings, so callers compare text, not booleans.
     */
    @SerializedName(value = "ismailbound", alternate = "isMailBound")
    public String ismailbound;
    @SerializedName(value = "isidcardbound", alternate = "isIdCardBound")
    public String isidcardbound;
    @SerializedName(value = "isphonebound", alternate = "isPhoneBound")
    public String isphonebound;
    @SerializedName(value = "passwordstrength", alternate = "passwordStrength")
    public String passwordstrength;
}

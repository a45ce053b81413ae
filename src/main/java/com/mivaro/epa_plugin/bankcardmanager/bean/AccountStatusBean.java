/*
 * Holds the parsed reply of an account status query. It is a ResponseBean subclass that copies a
 * fixed set of string keys into its own fields once the base parsing has run. Only the
 * account-exists flag, the lqb protocol URL and the success flag can be read through getters here.
 * It keeps its own isSuccess field and points the inherited getter and setter at it.
 */
package com.mivaro.epa_plugin.bankcardmanager.bean;

import com.mivaro.epa_plugin.network.bean.ResponseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountStatusBean extends ResponseBean {
    private String errorCode;
    private String companyId;
    private String fundCode;
    private String fundName;
    private String imgUrl;
    private String isAccountExit;
    private String isSuccess;
    private String productId;
    private String protocolUrl;
    private String lqbProtocolUrl;
    private String returnCode;
    private String returnMsg;

    public AccountStatusBean(JSONObject json) {
        super(json);
    }

    public String getIsAccountExit() {
        return isAccountExit;
    }

    public String getLqbProtocolUrl() {
        return lqbProtocolUrl;
    }

    /**
     * Overrides the inherited accessor so it reads this class's isSuccess, which is the field
     * setProperties fills; the setter below writes the same field.
     */
    @Override
    public String getIsSuccess() {
        return isSuccess;
    }

    @Override
    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    @Override
    public void setProperties(JSONObject json) throws JSONException {
        // The base parsing runs before the fields below are set. A key missing from json leaves
        // its field at its earlier value, which is null on a fresh object.
        super.setProperties(json);

        if (json.has("errorCode")) {
            errorCode = json.getString("errorCode");
        }
        if (json.has("companyId")) {
            companyId = json.getString("companyId");
        }
        if (json.has("fundCode")) {
            fundCode = json.getString("fundCode");
        }
        if (json.has("fundName")) {
            fundName = json.getString("fundName");
        }
        if (json.has("imgUrl")) {
            imgUrl = json.getString("imgUrl");
        }
        if (json.has("isAccountExit")) {
            isAccountExit = json.getString("isAccountExit");
        }
        if (json.has("isSuccess")) {
            isSuccess = json.getString("isSuccess");
        }
        if (json.has("productId")) {
            productId = json.getString("productId");
        }
        if (json.has("protocolUrl")) {
            protocolUrl = json.getString("protocolUrl");
        }
        if (json.has("lqbProtocolUrl")) {
            lqbProtocolUrl = json.getString("lqbProtocolUrl");
        }
        if (json.has("returnCode")) {
            returnCode = json.getString("returnCode");
        }
        if (json.has("returnMsg")) {
            returnMsg = json.getString("returnMsg");
        }
    }

}

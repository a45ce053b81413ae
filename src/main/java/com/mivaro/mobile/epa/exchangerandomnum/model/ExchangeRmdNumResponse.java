/*
 * Parses an exchange reply from a JSONObject into responseCode, responseMsg, merchantUserTicket
 * and, on success, an ExchangeRmdNumBean. The constructor runs parseResponse, which reads the
 * common keys and, only for code "0000", hands the user data to parseUserInfo. There, string flags
 * become booleans and authFlag becomes an auth status and a simplified code. A JSONException from
 * either step is logged and swallowed, so callers must check the public fields rather than expect
 * an exception.
 */
package com.mivaro.mobile.epa.exchangerandomnum.model;

import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeRmdNumResponse {
    public String responseCode;
    public String responseMsg;
    public String merchantUserTicket;
    public ExchangeRmdNumBean bean;

    /**
     * Fields assigned before a JSONException keep their values; the rest stay null.
     */
    public ExchangeRmdNumResponse(JSONObject jsonObject){
        try{
            parseResponse(jsonObject);
        } catch (JSONException e){
            LogUtils.logException(e);
        }
    }

    private void parseResponse(JSONObject jsonObject) throws JSONException{
        if(jsonObject != null){
            // optString yields "" for a missing key, so responseCode is never null once a non-null
            // object is parsed.
            responseCode = jsonObject.optString("responseCode");
            responseMsg = jsonObject.optString("responseMsg");
            merchantUserTicket = jsonObject.optString("merchant_user_ticket");

            // Any other code leaves bean null.
            if("0000".equals(responseCode)){
                // User data may be nested under responseData or sit at the top level beside
                // responseCode. getJSONObject throws if responseData is not an object, which the
                // constructor logs, leaving bean null.
                if(jsonObject.has("responseData")){
                    parseUserInfo(jsonObject.getJSONObject("responseData"));
                } else{
                    parseUserInfo(jsonObject);
                }
            }
        }
    }

    /**
     * 基础返回 用户信息
     * @param jsonObject 用户信息jsonObject
     * @throws JSONException json异常
     */
    private void parseUserInfo(JSONObject jsonObject) throws JSONException {
        if(jsonObject != null){
            // bean is assigned before any key is read, so a JSONException from a getString call
            // below leaves a non-null bean whose setters never ran.
            bean = new ExchangeRmdNumBean();
            String accountNo = jsonObject.optString("accountNo");
            String userName = jsonObject.optString("name");
            String bindMobile = jsonObject.optString("bindMobile");
            String idType = jsonObject.optString("idType");
            String idNo = jsonObject.optString("idNo");
            String logonId = jsonObject.optString("alias");
            boolean isUserInfoFull = "1".equals(jsonObject.optString("isUserInfoFull"));
            String cipher = jsonObject.optString("cipher");
            String plicFlag = jsonObject.optString("plicFlag");
            boolean isCompleteInfo = "true".equals(jsonObject.optString("isCompleteInfo"));
            boolean isExsitRemainPIC = "true".equals(jsonObject.optString("isExsitRemainPIC"));

            // Defaults used when authFlag is missing or matches no case below: not authorized,
            // with code "01".
            boolean authStatus = false;
            String authFlagSimple = "01";

            if(jsonObject.has("authFlag")){
                String authFlag = jsonObject.getString("authFlag");
                // Mapping examples: authFlag "0" or "3" gives true and "02", "2" gives true and
                // "03", and "4" or "5" gives false and "01". An empty authFlag fails the first
                // test and matches none of the later equals checks, so the defaults stay.
                if (!TextUtils.isEmpty(authFlag) && (authFlag.equals("4") || authFlag.equals("5"))) {
                    authStatus = false;
                    authFlagSimple = "01";
                } else if (authFlag.equals("0") || authFlag.equals("3")) {
                    authStatus = true;
                    authFlagSimple = "02";
                } else if (authFlag.equals("2")){
                    authStatus = true;
                    authFlagSimple = "03";
                }
            }

            // has is checked first because getString throws for a missing key; with the key
            // present, "0" gives false while, for example, "1" or "" give true.
            boolean accountFreezeStatus = jsonObject.has("accountFreezeStatus") && !"0".equals(jsonObject.getString("accountFreezeStatus"));
            String userIconURL = jsonObject.optString("userIconURL");
            String simplepwdStatus = jsonObject.optString("simplepwdStatus");
            boolean simplepwdLock = "true".equals(jsonObject.optString("simplepwdLock"));
            boolean isExistsAdvanced = jsonObject.has("isExistsAdvanced") && !"0".equals(jsonObject.optString("isExistsAdvanced"));
            String limitLoginStatus = jsonObject.has("limitLoginStatus") ? jsonObject.getString("limitLoginStatus") : "1";
            String registerTime = jsonObject.optString("registerTime");
            boolean isViolation = jsonObject.has("isViolation") && "1".equals(jsonObject.getString("isViolation"));
            String email = jsonObject.optString("email");
            boolean isExistLoginPwd = jsonObject.has("isExistLoginPwd") && jsonObject.getString("isExistLoginPwd").equals("true");
            String userType = jsonObject.optString("userType");
            String riskType = jsonObject.optString("riskType");
            String aliasType = jsonObject.optString("aliasType");
            String accountBalance = jsonObject.optString("accountBalance");
            String custNo = jsonObject.optString("custNo");

            String hasPayPwd = jsonObject.has("hasPayPwd") ? jsonObject.optString("hasPayPwd" , "0") : "0";

            // 空串和“null”字符串统一为空串
            String isNewUserArea  = jsonObject.optString("isNewUserArea", "");
            // toLowerCase lets "NULL" and "Null" match as well; for example "Null" becomes ""
            // while "0" and "1" are kept.
            if(TextUtils.isEmpty(isNewUserArea) || "null".equals(isNewUserArea.toLowerCase())){
                isNewUserArea = "";
            }

            bean.setAccountNo(accountNo);
            bean.setUserName(userName);
            bean.setBindMobile(bindMobile);
            bean.setIdType(idType);
            bean.setIdNo(idNo);
            bean.setLogonId(logonId);
            bean.setUserInfoFull(isUserInfoFull);
            bean.setCipher(cipher);
            bean.setPlicFlag(plicFlag);
            bean.setCompleteInfo(isCompleteInfo);
            bean.setExistRemainPIC(isExsitRemainPIC);
            bean.setAuthStatus(authStatus);
            bean.setAuthFlagSimple(authFlagSimple);
            bean.setAccountFreezeStatus(accountFreezeStatus);
            bean.setUserIconURL(userIconURL);
            bean.setSimplepwdStatus(simplepwdStatus);
            bean.setSimplepwdLock(simplepwdLock);
            bean.setExistsAdvanced(isExistsAdvanced);
            bean.setLimitLoginStatus(limitLoginStatus);
            bean.setRegisterTime(registerTime);
            bean.setViolation(isViolation);
            bean.setEmail(email);
            bean.setExistLoginPwd(isExistLoginPwd);
            bean.setUserType(userType);
            bean.setRiskType(riskType);
            bean.setAliasType(aliasType);
            bean.setAccountBalance(accountBalance);
            bean.setCustNo(custNo);
            bean.setHasPayPwd(hasPayPwd);
            bean.setIsNewUserArea(isNewUserArea);
        }
    }
}

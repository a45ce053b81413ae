/*
 * Sends the user's name, ID number and hashed payment password to complete the account profile,
 * then copies the outcome into the session user object. submitUserInfo stores userName and idNo in
 * fields before sending, because handleSubmitResult runs later and updateLocalUserInfo reads those
 * fields. Codes "0000" and "7521" both count as success and update local state. Code "7603" marks
 * the profile complete without storing the name or ID and calls onInfoIncomplete. Other codes
 * fail. Because the values live in fields, two overlapping submissions on one instance overwrite
 * each other's name and ID.
 */
package com.mivaro.mobile.epa.primaryrealname.request;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.primaryrealname.config.AgreementConfig;
import com.mivaro.mobile.epa.primaryrealname.bankcard.PrnRequest;
import com.mivaro.mobile.epa.primaryrealname.bankcard.StatusResult;
import com.mivaro.mobile.epa.primaryrealname.util.PrnSessionUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRequest {

    Activity activity;
    /**
     * Written by submitUserInfo and read only when a response arrives.
     */
    private String userName, idNo;

    public UserInfoRequest(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing when the session has no user; otherwise it sets the profile flags and copies
     * the submitted name and ID.
     */
    private void updateLocalUserInfo() {
        if (PrnSessionUtil.getExchangeRmdNum() != null) {
            ExchangeRmdNumInterface user = PrnSessionUtil.getExchangeRmdNum();
            user.setUserInfoFull(true);
            user.setPlicFlag("4");
            // 联动更新本地状态
            user.setSimplepwdStatus("1");
            // The same ID type value that submitUserInfo sends in the request.
            user.setIdType("131000000010");
            user.setUserName(userName);
            user.setIdNo(idNo);

            // Stays inside the null check, so without a session user nothing local changes,
            // although the callback still reports success.
            PrnSessionUtil.setInfoCompleted(true);
        }
    }

    private void handleSubmitResult(NetworkBean networkBean, SubmitCallback callback) {
        if (networkBean == null || networkBean.result == null) {
            if (callback != null) {
                callback.onFailure("no_data");
            }
            return;
        }
        StatusResult statusResult = new StatusResult(networkBean.result);
        if ("0000".equals(statusResult.responseCode)) {
            updateLocalUserInfo();
            if (callback != null) {
                // "0000" passes "" while "7521" passes the server's message, so the caller can
                // tell the two successes apart.
                callback.onSuccess("");
            }
        } else if ("7521".equals(statusResult.responseCode)) {
            updateLocalUserInfo();
            if (callback != null) {
                callback.onSuccess(statusResult.responseMsg);
            }
        } else if ("7603".equals(statusResult.responseCode)) {
            // This branch sets different flags and leaves the user's name and ID unchanged.
            if (PrnSessionUtil.getExchangeRmdNum() != null) {
                ExchangeRmdNumInterface user = PrnSessionUtil.getExchangeRmdNum();
                user.setCompleteInfo(true);
                user.setExistRemainPIC(false);
                PrnSessionUtil.setInfoCompleted(true);
            }
            if (callback != null) {
                callback.onInfoIncomplete();
            }
        } else {
            if (callback != null) {
                callback.onFailure(statusResult.responseMsg);
            }
        }
    }


    public interface SubmitCallback {

        void onSuccess(String code);

        void onInfoIncomplete();

        void onFailure(String errMsg);
    }
    
    //补全用户信息
    public void submitUserInfo(String deviceId, String userName, String idNo, String openJotPay, String spwd, SubmitCallback callback) {
        // Must be stored before the request is queued, since the response handler copies these
        // fields.
        this.idNo = idNo;
        this.userName = userName;
        List<NameValuePair> nvps = new ArrayList();
        nvps.add(new BasicNameValuePair("service", "completeUserInfoBySpwd"));
        JSONObject object = new JSONObject();
        try {
            object.put("deviceId", deviceId);
            object.put("idType", "131000000010");
            // userAlias and bindMobile are left out when the session has no user.
            if (PrnSessionUtil.getExchangeRmdNum() != null) {
                object.put("userAlias", PrnSessionUtil.getExchangeRmdNum().getLogonId());
                object.put("bindMobile", PrnSessionUtil.getExchangeRmdNum().getBindMobile());
            }
            object.put("userName", userName);
            object.put("idNo", idNo);
            object.put("openJotPay", openJotPay);
            // The password is MD5-hashed here, then encrypted again with the rest of the payload
            // below.
            object.put("spwd", EpaEncrypt.getMD5Str(spwd));
            object.put("activeSource", PrnSessionUtil.getActiveSource());
        } catch (JSONException e) {
        }
        nvps.add(new BasicNameValuePair("data", EpaEncrypt.pbeLocalEncrypt(object.toString())));
        String url = AgreementConfig.getInstance().getBaseUrl() + "userInfo/setUserInfo.do?" + URLEncodedUtils.format(nvps, "UTF-8");
        // The logged URL contains the encrypted payload.
        LogUtils.d("submitUserInfo", "url:" + url);
        PrnRequest request = new PrnRequest(activity, url, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean networkBean) {
                handleSubmitResult(networkBean, callback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(VolleyErrorHelper.getMessage(error));
                }
            }
        });
        // Queued under the name "submitUserInfo" with the flag false.
        VolleyRequestController.getInstance().addToRequestQueue(request, "submitUserInfo", false);
    }






}

/*
 * Fetches the current user's information with one GET to the user service and hands the outcome to
 * a single Callback2 set through setCallback. A reply is passed on as the response bean, while a
 * network error or a null reply both arrive as null. setCallback must be called before a result
 * arrives, since both listeners call the callback without a null check.
 */
package com.mivaro.epa_plugin.assets.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.http.AuthRetryJsonRequest;
import com.mivaro.epa_plugin.http.BaseRequest;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.UserInfoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @description 用户信息请求
 */
public class UserInfoRequest extends BaseRequest {

    private final String userInfoMethod = "qryUserInfo";
    private final String userInfoService = "qry_user_info";
    private Callback2<ResponseBean> callback;

    private Response.ErrorListener errorListener = new Response.ErrorListener(){

        @Override
        public void onErrorResponse(VolleyError error) {
            callback.onResult(null);
        }
    };

    private Response.Listener<ResponseBean> responseListener = new Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean responseBean) {

            if (responseBean == null) {
                callback.onResult(null);
                return;
            }
            callback.onResult(responseBean);
        }
    };
    
    /**
     * Turns a method name into a path segment, e.g. qryUserInfo becomes qryUserInfo.do?
     */
    private String toDoUrl(String method){
        return method + ".do?";
    }

    public UserInfoRequest(){

    }
    
    public void queryUserInfo() {
        List<NameValuePair> paras = new ArrayList<NameValuePair>();
        Map<String,String> data = new HashMap<String,String>();
        // The userNo field is filled from the account number getter and sent encoded in the data
        // parameter.
        data.put("userNo", UserInfoHelper.getAccountNo2());
        paras.add(new BasicNameValuePair("service", userInfoService));
        paras.add(new BasicNameValuePair("data", encodeParams(data)));
        String url = buildUrlWithParams(ConfigNetwork.getInstance().userUrl, toDoUrl(userInfoMethod), paras);
        Logger2.logInfo("URL = " + url);
        // Errors go to this class's errorListener, which reports null to the callback.
        AuthRetryJsonRequest request = new AuthRetryJsonRequest(Request.Method.GET,
                url,
                null,
                responseListener, errorListener);

        RequestControllers.getController().addToRequestQueueWithoutCache(request, this);
    }


    public void setCallback(Callback2<ResponseBean> callback) {
        this.callback = callback;
    }
}

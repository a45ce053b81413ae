/*
 * Asks the server for the logged-in user's info and reduces it to a freeze status string for the
 * caller's callback: "0" not frozen, "1" frozen, and "-1" for no login, no response or unreadable
 * data. checkAccountFreeze stores the callback, and AccountFreezeCallback and applyFreezeStatus
 * report through it once the response arrives.
 */
package com.mivaro.epa_plugin.assets.request;

import android.content.Context;

import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.UserInfoHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证钱包是否被冻结
 */
public class AccountFreezeChecker {

    /**
     * Shared with the inner callback, and each checkAccountFreeze call replaces it, so the latest
     * caller receives the next result.
     */
    private Callback2<String> callback;
    private Context context;

    private class AccountFreezeCallback implements Callback2<ResponseBean> {
        @Override
        public void onResult(ResponseBean responseBean) {
        	if(null == responseBean){
        		callback.onResult("-1");
        	}else{
        		try {
        			applyFreezeStatus(responseBean);
        		} catch (JSONException e) {
        			handleParseError(e);
        		}catch(Throwable t){
        			throw t;
        		}
        	}
        }
    }

    /**
     * A missing key yields "", which applyFreezeStatus treats as frozen.
     */
    private String getOrEmpty(JSONObject data, String key) throws JSONException {
        return data.has(key) ? data.getString(key) : "";
    }

    private void applyFreezeStatus(ResponseBean respond) throws JSONException{
        String frozenFlag = getOrEmpty(respond.getJSONObjectData(), "accountFreezeStatus");
        // Only exactly "0" means not frozen: "0" gives "0", while "1", "" or any other value gives
        // "1".
        boolean result = !frozenFlag.equals("0");
        if (result){
            callback.onResult("1");
        }else{
            callback.onResult( "0");
        }
    }

    private void handleParseError(JSONException e) {
        ToastHelper.showAppToast("解析异常");
        callback.onResult("-1");
    }

    /**
     *
     * @param context 上下文
     * @param callback 成功回调 "0" 未冻结  "1" 冻结      "-1" 网络等异常
     */
    public void checkAccountFreeze(Callback2<String> callback, Context context) {
         this.callback = callback;
         this.context = context;
         UserInfoRequest userReq = new UserInfoRequest();

         userReq.setCallback(new AccountFreezeCallback());
        if (UserInfoHelper.hasLogonId()) {
            userReq.queryUserInfo();
        } else {
            // With no logon id no request is sent, and "-1" is reported at once.
            this.callback.onResult("-1");
            ToastHelper.showAppToast("用户未登录");
        }
    }
}

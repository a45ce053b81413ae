package com.selterel.accountauth.model;

import android.text.TextUtils;

import com.selterel.accountauth.AccountComponent;
import com.selterel.base.http.client.HttpRequest;
import com.selterel.base.http.client.HttpResponse;
import com.selterel.base.http.client.RequestParams;
import com.selterel.base.net.BaseReq;
import com.selterel.base.net.ComCallback;
import com.selterel.base.net.Params;
import com.selterel.basedata.net.api.ApiHosts;
import com.selterel.tga.data.entity.UserInfoBean;

import org.json.JSONObject;

/**
 * Looks up the user id that belongs to the signed-in user's PPTV id (the account's p1u id) through
 * the login server's getuid call; answers null when nobody is signed in or the server says no.
 */
public class PptvUidReq extends BaseReq<Params, ComCallback, Integer> {

    public static final String PATH = "oauth2/client/pptv/getuid";

    @Override
    protected HttpRequest createRequest(Params params) {
        AuthUserInfo authUserInfo = AccountComponent.getInstance().getAuthUserInfo();
        // The account is read when the request is built, not when the call was set up.
        UserInfoBean user = authUserInfo.isLogin() ? authUserInfo.getUserAccount() : null;
        // Returning null means no request is built when nobody is signed in or the account has no
        // PPTV id.
        if (user == null || TextUtils.isEmpty(user.getPluID())) {
            return null;
        }
        RequestParams form = new RequestParams();
        form.put("ppuid", user.getPluID());
        return new HttpRequest.Builder()
                .method("GET")
                .url(ApiHosts.HostUrls2.loginHost + PATH)
                .params(form)
                .build();
    }

    @Override
    protected Integer parseResponse(HttpResponse response) {
        if (response == null || !response.isSuccessful()) {
            return null;
        }
        try {
            JSONObject answer = new JSONObject(response.getBody());
            // Needs code 0 and a uid above 0; a missing code reads as -1. {"code":0,"uid":123}
            // gives 123, while {"code":0} gives null.
            return answer.optInt("code", -1) == 0 && answer.optInt("uid") > 0 ? answer.optInt("uid") : null;
        } catch (Exception e) {
            // A body that is not JSON is logged and answered with null.
            e.printStackTrace();
            return null;
        }
    }
}

package com.mivaro.mobile.epa.primaryrealname.request;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.primaryrealname.bankcard.PrnRequest;
import com.mivaro.mobile.epa.primaryrealname.bankcard.ResultParser;
import com.mivaro.mobile.epa.primaryrealname.config.AgreementConfig;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks whether the user may change the identity info now; on success the caller opens the
 * change page.
 */
public class PrnChangeInfoPresenter {

    public interface PrnChangeInfoCallBack {
        void success();

        void fail(String code, String msg);
    }

    public void queryChangeInfo(final PrnChangeInfoCallBack callBack, Activity activity) {
        String url = AgreementConfig.getInstance().getBaseUrl() + "userInfo/queryChangeInfo.do?service=queryChangeInfo";
        PrnRequest request = new PrnRequest(activity, url, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean networkBean) {
                ResultParser result = new ResultParser(networkBean == null ? null : networkBean.result);
                if ("0000".equals(result.responseCode)) {
                    callBack.success();
                } else {
                    // The server's code is passed on so the caller can react to a specific
                    // refusal.
                    callBack.fail(result.responseCode, result.responseMsg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors give an empty code and message. A response without responseCode
                // also gives "" as the code.
                callBack.fail("", "");
            }
        });
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }
}

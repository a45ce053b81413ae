/*
 * Sends a new 18-digit id number to the id upgrade service and hands the parsed ResponseBean to a
 * caller-supplied callback. The request goes on the shared Volley queue, so the callback runs
 * asynchronously after requestUpgrade returns.
 */
package com.mivaro.epa_plugin.account.updateidcard.request;

import com.android.volley.Response;
import com.mivaro.epa_plugin.http.AuthRetryJsonRequest;
import com.mivaro.epa_plugin.http.BaseRequest;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.EpaCryptoUtil;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import org.json.JSONObject;

public class IdCardUpgradeRequest extends BaseRequest {

    public IdCardUpgradeRequest() {
    }

    public void requestUpgrade(String newIdCardNo, final Callback2<ResponseBean> callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("eighteenIdNo", newIdCardNo);
            // The JSON body is encrypted with EpaCryptoUtil.encryptLocal and carried as the data
            // query parameter of the URL, not as a request body.
            String param = "data=" + EpaCryptoUtil.encryptLocal(jsonObject.toString());
            String url = Environment_Config.getInstance().fitsHttpsUrl
                    + "user/idNoUpgrade.do?service=idNoFifteenUpgradeEighteen&" + param;
            // Only the success listener forwards to callback, and only when callback is non-null.
            // The third argument is this request object.
            AuthRetryJsonRequest request = new AuthRetryJsonRequest(url, new Response.Listener<ResponseBean>() {
                @Override
                public void onResponse(ResponseBean responseBean) {
                    if (callback != null) {
                        callback.onResult(responseBean);
                    }
                }
            }, this);
            VolleyRequestController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            Logger2.logDebug(e.getMessage());
        }
    }


}

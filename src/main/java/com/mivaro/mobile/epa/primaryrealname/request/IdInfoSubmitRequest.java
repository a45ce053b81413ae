package com.mivaro.mobile.epa.primaryrealname.request;

import android.util.Base64;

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
 * Sends the ID card photos (both sides and the hand-held one, Base64) with the times the photo
 * was taken, for manual review.
 */
public class IdInfoSubmitRequest {

    public interface SubmitCallback {
        void onSubmitSuccess();

        void onSubmitFailure(String error);
    }

    public void submitIdInfo(byte[] front, byte[] back, byte[] hand, String startTime, String endTime,
                             final SubmitCallback callback) {
        JSONObject data = new JSONObject();
        try {
            // NO_WRAP keeps each Base64 string on one line. A null array throws here and ends in
            // onSubmitFailure("").
            data.put("idFront", Base64.encodeToString(front, Base64.NO_WRAP));
            data.put("idBack", Base64.encodeToString(back, Base64.NO_WRAP));
            data.put("handPhoto", Base64.encodeToString(hand, Base64.NO_WRAP));
            data.put("startTime", startTime);
            data.put("endTime", endTime);
        } catch (Exception e) {
            callback.onSubmitFailure("");
            return;
        }
        String url = AgreementConfig.getInstance().getBaseUrl() + "userInfo/submitIdInfo.do?service=submitIdInfo";
        // Unlike the query requests here, the encrypted JSON goes in the POST body as field data,
        // so the photos are not in the URL.
        PrnRequest request = new PrnRequest(null, com.android.volley.Request.Method.POST, url,
                "data=" + EpaEncrypt.pbeLocalEncrypt(data.toString()), new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean networkBean) {
                ResultParser result = new ResultParser(networkBean == null ? null : networkBean.result);
                // Only "0000" counts as success; a null response also fails.
                if ("0000".equals(result.responseCode)) {
                    callback.onSubmitSuccess();
                } else {
                    callback.onSubmitFailure(result.responseMsg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors report an empty message.
                callback.onSubmitFailure("");
            }
        });
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }
}

/*
 * Asks the server's advert preview endpoint for one fixed advert slot and passes the JSON answer,
 * or a failure, to an AdvertCallback. queryAdvert builds a query string from a service name and a
 * JSON "data" parameter whose channel depends on the session's client source. It then wraps a
 * success listener and an error listener in a PrnRequest tied to the activity given at
 * construction, and adds that request to the shared Volley queue. Any exception thrown while the
 * request is built leaves the method unchanged through sneakyThrow.
 */
package com.mivaro.mobile.epa.primaryrealname.request;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.config.AgreementConfig;
import com.mivaro.mobile.epa.primaryrealname.bankcard.PrnRequest;
import com.mivaro.mobile.epa.primaryrealname.util.PrnSessionUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * @Description: 广告接口
 */
public class AdvertRequest {
    /**
     * Set once by the constructor and passed to the PrnRequest that queryAdvert creates.
     */
    private Activity activity;

    public AdvertRequest(Activity activity) {
        this.activity = activity;
    }

    public void queryAdvert(final AdvertCallback callback) {
        try {
            // URLEncodedUtils.format writes the pairs in list order, so "service" comes before
            // "data" in the query.
            List<NameValuePair> nvps = new ArrayList();
            nvps.add(new BasicNameValuePair("service", "queryAdvertView"));
            JSONObject object = new JSONObject();
            object.put("service", "queryAdvertView");
            JSONObject data = new JSONObject();
            // Channel is "2" only when the session's client source equals the SN_ANDROID result;
            // any other source gives "1".
            data.put("channel", PrimaryRealNameProxy.SourceType.SN_ANDROID.getResult().equals(PrnSessionUtil.getClientSource()) ? "2" : "1");
            data.put("advertType", "priAuth_SNBANK_icon");
            // The data JSON goes in as text and is form-encoded by format below, so a brace
            // becomes %7B and a quote becomes %22.
            nvps.add(new BasicNameValuePair("data", data.toString()));
            // The base URL is joined directly to "preview/…", so it must end where a path segment
            // can follow.
            String url = AgreementConfig.getInstance().getBaseUrl() + "preview/queryAdvertView.do?" + URLEncodedUtils.format(nvps, "UTF-8");
            PrnRequest request = new PrnRequest(activity, url, new Response.Listener<NetworkBean>() {
                @Override
                public void onResponse(NetworkBean networkBean) {
                    LogUtils.i("AuthSuccessPresenter", networkBean.result.toString());
                    // A null callback is allowed: the request still runs and its result is only
                    // logged.
                    if (callback != null) {
                        callback.onSuccess(networkBean.result);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (callback != null) {
                        // The VolleyError is dropped, so the caller learns only that the request
                        // failed.
                        callback.onError();
                    }
                }
            });
            // Returns at once; one of the two listeners runs later, when Volley delivers the
            // response.
            VolleyRequestController.getInstance().addToRequestQueue(request);
        } catch (Throwable $ex) {
            // sneakyThrow never returns, and the throw keyword lets the compiler see that this
            // path ends here.
            throw sneakyThrow($ex);
        }
    }

    // 原样抛出异常，无需在方法上声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * onSuccess gets the raw result object with no response-code check, so the caller must inspect
     * it.
     */
    public interface AdvertCallback {
        void onError();

        void onSuccess(JSONObject jsonObject);
    }
}

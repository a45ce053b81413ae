/*
 * Base for request helpers that also acts as their Volley error listener. It builds GET URLs and
 * encrypted form payloads, and on error it shows a toast and dismisses the shared progress dialog;
 * cancel passes this object to the shared controller.
 */
package com.mivaro.epa_plugin.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.utils.EpaCryptoUtil;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class BaseRequest implements Response.ErrorListener {

    /**
     * The separator is up to the caller: "/q", "?" and [a=1] give "/q?a=1". Values are
     * form-encoded, so spaces become '+'.
     */
    protected String buildUrlWithParams(String url, String urlAppendSymbol, List<NameValuePair> params) {
        StringBuffer mUrl = new StringBuffer(url);
        mUrl.append(urlAppendSymbol);
        mUrl.append(URLEncodedUtils.format(params, "UTF-8"));
        Logger2.logInfo(mUrl.toString());
        return mUrl.toString();
    }

    /**
     * Any failure while building, encrypting or encoding is logged and yields "", so callers get
     * an empty payload rather than an exception.
     */
    protected String encodeParams(Map<String, String> params){
        String encryptDataStr;
        try {
            String dataStr = toQueryString(params);
            Logger2.logInfoWithTag("url",dataStr);
            encryptDataStr = URLEncoder.encode(EpaCryptoUtil.encryptLocal(dataStr), "UTF-8");
        } catch (Exception e) {
            Logger2.logException(e);
            encryptDataStr = "";
        }
        return encryptDataStr;
    }

    /**
     * Keys and values go in raw, with no escaping and no trailing '&': {a=1, b=2} gives "a=1&b=2",
     * and a null map gives "".
     */
    protected String toQueryString(Map<String, String> params) {
        StringBuffer dataStr = new StringBuffer();
        if (params != null) {
            for(Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();
                dataStr.append(entry.getKey()).append("=").append(entry.getValue());
                if(it.hasNext()){
                    dataStr.append("&");
                }
            }
        }
        Logger2.logInfo("dataStr = " + dataStr.toString());
        return dataStr.toString();
    }

    public void cancel() {
        RequestControllers.getController().cancelPendingRequests(BaseRequest.this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastHelper.showAppToast(ErrorMessages.getErrorMessage(error));
        ProgressDialogManager.getInstance().dismiss();
    }
}

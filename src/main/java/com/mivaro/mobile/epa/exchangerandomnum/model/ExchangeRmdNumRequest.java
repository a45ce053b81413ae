/*
 * Wraps a NetworkBeanRequest so that a reply whose responseCode is "5015" becomes a need-logon
 * callback instead of reaching the request's listener. Any other reply, including a null one, goes
 * through the normal delivery.
 */
package com.mivaro.mobile.epa.exchangerandomnum.model;

import com.android.volley.Response;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.util.ExchangeSession;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

/**
 * 返回码 5015 时关闭进度框并回调需要登录，其余照常分发
 */

public class ExchangeRmdNumRequest extends NetworkBeanRequest {

    public ExchangeRmdNumRequest(String url, Response.Listener<NetworkBean> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    protected void deliverResponse(NetworkBean response) {
        handleResponse(response);
    }

    protected void handleResponse(NetworkBean response) {
        // On "5015" the progress dialog is closed here and the session listener receives
        // NEED_LOGON with null data and an empty message. The Response.Listener passed to the
        // constructor is not called.
        if (response != null && "5015".equals(new ResultInfo(response.result).responseCode)) {
            ProgressViewDialog.getInstance().dismissProgressDialog();

            if (ExchangeSession.getListener() != null) {
                ExchangeSession.getListener().callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult.NEED_LOGON, null, "");
            }
        } else{
            super.deliverResponse(response);
        }
    }
}

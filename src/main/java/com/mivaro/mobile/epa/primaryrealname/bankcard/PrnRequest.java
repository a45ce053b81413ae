/*
 * Wraps a NetworkBeanRequest so that each response is screened before the caller's listener sees
 * it, and adds session headers to the request. All constructor arguments are kept so the same
 * request can be rebuilt and queued again. deliverResponse routes through handleResponse, which
 * does one of three things: passes the bean on, holds it back for a session check that may resend
 * the request, or holds it back for an error handler driven by the result's action type.
 */
package com.mivaro.mobile.epa.primaryrealname.bankcard;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.primaryrealname.result.PrnErrorHandler;
import com.mivaro.mobile.epa.primaryrealname.result.ResultInfo;
import com.mivaro.mobile.epa.primaryrealname.util.PrnSessionUtil;

import java.util.HashMap;
import java.util.Map;

public class PrnRequest extends NetworkBeanRequest {

    /**
     * Copies of the constructor arguments, used only to rebuild an identical request after a
     * successful session check.
     */
    private Activity activity;
    private int requestMethod;
    private String url;
    private String params;
    private Response.Listener<NetworkBean> listener;
    private Response.ErrorListener errorListener;

    public PrnRequest(Activity activity,int method, String url, String params,
                      Response.Listener<NetworkBean> listener,
                      Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
        this.activity = activity;
        this.requestMethod = method;
        this.url = url;
        this.params = params;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /**
     * GET form with no body.
     */
    public PrnRequest(Activity activity,String url, Response.Listener<NetworkBean> listener,
                      Response.ErrorListener errorListener) {
        this(activity,Request.Method.GET, url, null, listener, errorListener);
    }

    /**
     * POST form that sends params as the body.
     */
    public PrnRequest(Activity activity,String url, String params,
                      Response.Listener<NetworkBean> listener,
                      Response.ErrorListener errorListener) {
        this(activity,Request.Method.POST, url, params, listener, errorListener);
    }

    protected void handleResponse(final NetworkBean responseBoby) {
        // The screening below needs a live activity and a result to read, so a destroyed activity
        // or a null bean skips it and is delivered as is.
        if(ActivityLifeCycleUtil.isActivityDestory(activity)||responseBoby==null){
            super.deliverResponse(responseBoby);
            return;
        }
        String packageName = activity.getPackageName();
        boolean isEppPackage = "com.mivaro.mobile.epa".equals(packageName);

        ResponseEnvelope envelope = new ResponseEnvelope(responseBoby.result);
        // Code 5015 stops delivery: the progress dialog is closed, and a fresh copy of this
        // request with the same method, url, params and listeners is queued only if
        // checkAdvancedSwitch reports success; otherwise the listener gets nothing from this
        // response.
        if("5015".equals(envelope.responseCode)){
            ProgressViewDialog.getInstance().dismissProgressDialog();
            PrnSessionUtil.checkAdvancedSwitch(activity, new PrnSessionUtil.AdvancedSwitchCallback() {
                @Override
                public void onResult(boolean isSuccess) {
                    if(isSuccess){
                        VolleyRequestController.getInstance().addToRequestQueue(new PrnRequest(activity,requestMethod,url,params,listener,
                                errorListener));
                    }
                }
            });

            return;
        }
        // An action type above zero sends the response to PrnErrorHandler instead of the listener,
        // but only in the host package and only for a non-0000 code that carries a result and a
        // non-empty message; all other cases fall through to normal delivery.
        if (isEppPackage && !"0000".equals(envelope.responseCode) && envelope.resultInfo != null &&
                !TextUtils.isEmpty(envelope.responseMsg)) {
            ResultInfo resultInfo = envelope.resultInfo;
            if (resultInfo.actionType > 0) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                PrnErrorHandler.handleError(activity,resultInfo);
                return;
            }

        }

        super.deliverResponse(responseBoby);
    }


    /**
     * Overriding the delivery hook sends every response through handleResponse, which calls the
     * super version itself so it does not loop back here.
     */
    @Override
    protected void deliverResponse(NetworkBean response) {
        handleResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> header = new HashMap<>();
        header.put("eppVersion", PrnSessionUtil.getEppVersion());
        header.put("terminalType", PrnSessionUtil.getTerminalType(EpaKitsApplication.getInstance()));
        header.put("appToken", RiskTokenUtil.getInstance().getToken());
        return header;
    }
}

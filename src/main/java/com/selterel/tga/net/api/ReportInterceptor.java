/*
 * OkHttp interceptor that lets the request through unchanged and then inspects the reply. Headers
 * of a successful reply are searched for account identifiers exactly as in DefaultCallback, and a
 * failed reply only extends the report text. It does not extend BaseInterceptor but keeps
 * pass-through hooks of the same shape. The guest value and the timestamp are taken once at
 * construction and shared by every request through the instance.
 */
package com.selterel.tga.net.api;

import android.text.TextUtils;

import com.selterel.basedata.support.UserAgentUtil;
import com.selterel.tga.account.AccountFacade;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.log.Logger2;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ReportInterceptor implements Interceptor {

    private String pluGuest = null;
    /**
     * Public and set at construction, so the elapsed bucket in a report counts from when this
     * interceptor was made, not from each request.
     */
    public long timestamp;
    private String reportType;
    private String reportContent;

    public ReportInterceptor(){
        initState();
    }

    //load saved data
    private void initState(){
        this.pluGuest = AccountFacade.getUserInfo().getPluGuest();
        this.timestamp = System.currentTimeMillis();
    }

    private void reportSuccess(Response response) {
        Headers headers = response.headers();
        String lastPluId = AccountFacade.getUserInfo().getPluID();

        for (int i = 0; i < headers.size(); i++) {
            Logger2.debug("[Head]:" + headers.name(i) + "|" + headers.value(i));
            if (headers.value(i).contains("pluguest")) {
                String[] pluguest = NumberUtil.extractValue(headers.value(i), ";", "pluguest").split("=");
                if (pluguest != null && pluguest.length == 2) {
                    // Kept on the instance, so a guest picked up from one response is used when a
                    // later response carries only an id.
                    this.pluGuest = pluguest[1];
                    AccountFacade.updatePermission(lastPluId, pluGuest);
                }
            } else {
                if (headers.value(i).contains("p1u_id")) {
                    //字符串处理，获取pluid
                    String[] pluIdxx = NumberUtil.extractValue(headers.value(i), ";", "p1u_id").split("=");
                    if (pluIdxx.length == 2) {
                        String pluId = pluIdxx[1];
                        AccountFacade.updatePermission(pluId, this.pluGuest);
                        if ("-1".equals(pluId)) {
                            AccountFacade.clear();
                        }
                        break;
                    }
                }
                if (headers.value(i).contains("cnz_guid")) {
                    String[] cnzguid = NumberUtil.extractValue(headers.value(i), ";", "cnz_guid").split("=");
                    if (cnzguid != null && cnzguid.length == 2) {
                        AccountFacade.saveCnzGuid(cnzguid[1]);
                    }
                }
            }
        }

        // Runs only when report type and content are both non-empty and the timestamp is positive;
        // the content gains a success tag and UserAgentUtil's bucket for the time since the
        // timestamp.
        if (!TextUtils.isEmpty(reportType) && !TextUtils.isEmpty(reportContent) && this.timestamp > 0) {
            this.reportContent = this.reportContent + "，success，" + UserAgentUtil.delayBucket(timestamp);
            Logger2.warn("Umeng report ----------  reportType : " + this.reportType + " , reportContent : " + this.reportContent);
        }
    }


    private void reportFailure(Response response) {
        if (!TextUtils.isEmpty(reportType) && !TextUtils.isEmpty(reportContent)) {
            // Appends the HTTP reason phrase of the non-2xx response.
            this.reportContent = this.reportContent + "，failure，" + response.message();
        }
    }

    public Request.Builder applyHeaders(Request.Builder builder) {
        return builder;
    }

    public Request applyUrl(Request request) {
        return request;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(applyUrl(
                applyHeaders(chain.request().newBuilder()).build()));
        // Only headers are read, never the body, so the response returns with its body still
        // unread for the rest of the chain and the caller.
        if (response.isSuccessful()) {
            reportSuccess(response);
        } else {
            reportFailure(response);
        }
        return response;
    }

}

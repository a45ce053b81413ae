/*
 * Default Retrofit callback that logs outcomes and, on success, takes account identifiers from
 * response headers and saves them into AccountFacade. It takes the guest value and a start time
 * when constructed, so the elapsed time it records counts from the creation of the callback. When
 * requestTag and requestLog are both non-empty, success or failure text is appended to requestLog.
 */
package com.selterel.tga.net.api;

import android.text.TextUtils;

import com.selterel.tga.account.AccountFacade;
import com.selterel.tga.util.ClickUtils;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.log.Logger2;

import okhttp3.Headers;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Response;

public class DefaultCallback<T> extends BaseCallback<T> {

    private String pluGuest = null;
    protected long startTime;
    protected String requestTag;
    protected String requestLog;

    public DefaultCallback() {
        super();
        loadPluGuest();  //load saved data
    }

    private void loadPluGuest() {
        pluGuest = AccountFacade.getUserInfo().getPluGuest();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onCancel() {
        Logger2.debug("DefCallback:cancel");
    }

    @Override
    public void onError(int errorCode, Object msg) throws Exception {
        Logger2.debug("okhttp:fail=" + errorCode + "msg:" + msg);
        if (!TextUtils.isEmpty(requestTag) && !TextUtils.isEmpty(requestLog)) {
            requestLog += "，failure，" + msg;
        }

    }

    @Override
    public void onSuccess(T body, Response response) throws Exception {

        Headers headers = response.headers();
        String lastPluId = AccountFacade.getUserInfo().getPluID();

        // Headers are matched by value, not by name. A value containing pluguest updates the guest
        // under the previous id and skips the id and guid checks for that header. A value with
        // p1u_id updates the id with the current guest, and clears the account when the id is -1.
        for (int i = 0; i < headers.size(); i++) {
            Logger2.debug("[Head]:" + headers.name(i) + "|" + headers.value(i));
            if (headers.value(i).contains("pluguest")) {
                String[] pluguest = NumberUtil.extractValue(headers.value(i), ";", "pluguest").split("=");
                // The split must give exactly two parts: a segment like pluguest=abc yields abc,
                // while one holding a second equals sign is ignored.
                if (pluguest != null && pluguest.length == 2) {
                    pluGuest = pluguest[1];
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
                        // The loop stops after the first valid id, so a cnz_guid in that header or
                        // in any later header is not saved.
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

        if (!TextUtils.isEmpty(requestTag) && !TextUtils.isEmpty(requestLog) && startTime > 0) {
            // The appended tail is the time since this callback was constructed, as ClickUtils
            // formats it.
            requestLog += "，success，" + ClickUtils.formatElapsed(startTime);
        }
    }
    @Override
    public void onFailure(Call<T> call,Throwable t){
        // The base class first dispatches to onCancel or onError; only then is the request URL
        // logged.
        super.onFailure(call,t);
        Request request = call.request();
        if(request!=null){
           Logger2.debug("okhttp:fail= msg:" + request.url().toString());
        }
    }
}

/*
 * Looks up order information for a mobile number passed as the "mob" extra, retrying with growing
 * pauses when the lookup does not succeed. requestOrderInfo builds a small JSON body and sends it
 * through UnicomService.parseContent to the URL from UnicomUtils.getParseUrl. On a valid reply it
 * stores the order id, parse content, and number with channel. Unlike the sibling services, it
 * never touches the shared running or working flags.
 */
package com.zalnera.sdk.carrieroperator.service;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalnera.sdk.carrieroperator.UnicomService;
import com.zalnera.sdk.carrieroperator.model.AuthInfo2;
import com.zalnera.sdk.carrieroperator.utils.NetworkUtils2;
import com.zalnera.sdk.carrieroperator.utils.UnicomUtils;

import java.net.URLEncoder;

public class UnicomAutoGetOrderInfoService extends BaseService {

    public UnicomAutoGetOrderInfoService() {
        super("UnicomAutoGetOrderInfoService");
    }

    public UnicomAutoGetOrderInfoService(String name) {
        super(name);
    }

    /**
     * Returns true when no further attempt is needed: no order required, a carrier type of 5 or 7,
     * no configured URL, or a non-zero order id stored. A null reply, a rejected reply or an
     * orderId of 0 returns false, and any exception is swallowed and also yields false.
     */
    private boolean requestOrderInfo(Context context, String mob){
        boolean result = false;
        try {
            if (NetworkUtils2.isNoOrderNeeded(context)) {
                result = true;
            } else {
                int type = NetworkUtils2.getCarrierType(context);
                if (type != 5 && type != 7) {
                    // For mob 12345 the body is {"mob":"12345","flowwarn":"1"}; the number is
                    // URL-encoded before insertion.
                    StringBuilder sb = new StringBuilder("{");
                    sb.append("\"mob\":")
                            .append("\"").append(URLEncoder.encode(mob, "utf-8")).append("\"")
                            .append(",\"flowwarn\":\"1\"");
                    sb.append("}");
                    String requestUrl = UnicomUtils.getParseUrl(context);
                    if (TextUtils.isEmpty(requestUrl)) {
                        result = true;
                    } else {
                        AuthInfo2 authInfo = UnicomService.parseContent(context, requestUrl, sb.toString());
                        if(authInfo != null){
                            // The stored order is reset to 0 when the reply is not count 1 with a
                            // non-empty item list, or when its flag is set.
                            if (!(authInfo.count == 1 && authInfo.items != null && authInfo.items.size() > 0) || authInfo.flag) {
                                UnicomUtils.setUnicomOrder(context, 0);
                            } else {
                                AuthInfo2.ServiceItem serviceItem = authInfo.items.get(0);
                                if (serviceItem.orderId != 0) {
                                    result = true;
                                    UnicomUtils.saveParseContent(context, authInfo.name);
                                    UnicomUtils.setUnicomOrder(context, serviceItem.orderId);
                                    UnicomUtils.saveNumberAndChannel(context, authInfo.token, "1");
                                }
                            }
                        }
                    }
                } else {
                    result = true;
                }
            }
        }catch (Exception e){}

        return result;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        final Context appContext = getApplicationContext();
        String mob = "";
        if(null != intent){
            mob = intent.getStringExtra("mob");
        }
        // A null intent or an empty number ends the service without any request.
        if(TextUtils.isEmpty(mob)){
            return;
        }

        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if(!requestOrderInfo(appContext,mob)){
            // 获取失败，重试服务
            for (int i = 1; i <= 3; i++) {
                try {
                    Thread.sleep(5000 * i);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(requestOrderInfo(appContext,mob)){
                    break;
                }
            }
        }
    }
}

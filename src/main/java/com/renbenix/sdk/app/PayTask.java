/*
 * Entry point for a payment. pay reads appId from orderInfo. When appId is empty, it returns a
 * cancel result carrying a message and contacts nothing. Otherwise it records the chosen route,
 * then either pays through PayHelper's service call or opens the pay mode selection. In both cases
 * it parses the returned JSON string into a map for PayResult.
 */
package com.renbenix.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import com.renbenix.sdk.context.AppContextHolder;
import com.renbenix.sdk.manager.BusinessRequest;
import com.renbenix.sdk.model.PayResult;
import com.renbenix.sdk.payhelper.PackageUtils2;
import com.renbenix.sdk.payhelper.PayHelper;
import com.renbenix.sdk.session.PayStateManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付类
 */
public class PayTask {
    private Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
        AppContextHolder.getInstance().setActivity(activity);
    }

    /**
     * synchronized, so one PayTask instance runs one payment at a time. It returns only after
     * PayHelper hands back the result string.
     */
    public synchronized PayResult pay(String orderInfo, boolean showStateDialog){
    	PayResult result;
        String appId = PackageUtils2.getQueryParam(orderInfo, "appId");
        if(TextUtils.isEmpty(appId)){
            Map<String, String> rawResult = new HashMap<String, String>();
            rawResult.put("resultStatus", PayResultStatus.REQ_CANCEL_CODE.getText());
            rawResult.put("result", "appId不能为空");
            result = new PayResult(rawResult);
        }else{            
            String r;
            if (showStateDialog) {
                PayStateManager.getInstance().show(activity);
                PayStateManager.getInstance().cancel();
            }
            
            if(PackageUtils2.isEpaVersionAtLeast631(activity.getApplicationContext())){
                new BusinessRequest().requestBusiness(appId, "epp", null, null);
                
                r = PayHelper.getInstance().payViaService(orderInfo);          
                result = new PayResult(PackageUtils2.parseJsonToMap(r));
            }else{
                r = PayHelper.getInstance().startPayModeSelect(activity, orderInfo);
                result = new PayResult(PackageUtils2.parseJsonToMap(r));
            }
            
            // Runs on both routes, even when showStateDialog was false and no dialog was shown.
            PayStateManager.getInstance().dismiss();
        }
        return result;
    }

}

package com.selterel.geetest;

import android.content.Context;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.geetest.gt3unbindsdk.Bind.b;
import com.geetest.gt3unbindsdk.Bind.c;
import com.selterel.tga.core.EventReporter;
import com.selterel.tga.core.execution.ActionRequest;

/**
 * Singleton for risk checks; unlike the bind manager, every failure path reports back with a false
 * result.
 */
public class GeetestRiskManager {
    private c bindManager;
    private static GeetestRiskManager instance;

    public static GeetestRiskManager getInstance() {
        if (instance == null) {
            instance = new GeetestRiskManager();
        }
        return instance;
    }

    private void setDialogVisible(boolean flag){
        if(bindManager!=null) {
            if(flag){
                bindManager.d();
            }else{
                bindManager.e();
            }
        }
    }


    /**
     * With no session from init, it reports failure at once rather than doing nothing, so the
     * caller always gets an answer.
     */
    public void verifyRisk(final Context context,String challenge,String gt){
        if(bindManager==null){
            notifyRiskResult(false,null,context);
            return;
        }

        //json parameters
        JSONObject data = buildParams(challenge,gt);
        // Parameters are handed over before the view is launched, so the check starts with this
        // challenge and gt.
        bindManager.b(data);

        //launch view
        bindManager.a(context, "", "", null, new b() {
            @Override
            public void a() {

            }

            @Override
            public void a(String s) {

            }

            @Override
            public void b(String s) {

            }

            @Override
            public void c(String s) {
                notifyRiskResult(false,null,context);
            }

            @Override
            public void a(JSONObject jsonObject) {

            }

            @Override
            public void b(JSONObject jsonObject) {

            }

            @Override
            public void a(int code) {
                // 展示失败, code 详见错误码表
                notifyRiskResult(false,null,context);
            }

            @Override
            public Map<String, String> b() {
                return null;
            }

            @Override
            public Map<String, String> d() {
                return null;
            }

            @Override
            public void a(boolean status, String message) {
                if(status){
                    setDialogVisible(true);
                    notifyRiskResult(true,message,context);
                }
            }

            @Override
            public boolean c() {
                return true;
            }
        });
        bindManager.a(false);

    }

    /**
     * Sends riskCallbackAction to AccountProvider; the message is null on every failure path.
     */
    private void notifyRiskResult(boolean success,String message,Context context) {
        EventReporter.getInstance()
                .call(context, new ActionRequest.Builder()
                        .setTag("AccountProvider")
                        .setName("riskCallbackAction")
                        .putParam("risk_result_msg", (Object) message)
                        .putParam("risk_result_issuc",success)
                        .build());
    }

    /**
     * Fixed success and new_captcha flags are sent with the given challenge and gt; a null
     * challenge or gt is passed to put as is.
     */
    private JSONObject buildParams(String challenge,String gt) {
        JSONObject data = new JSONObject();
        data = putSafe(data,"success", "1");
        data = putSafe(data,"challenge", challenge);
        data = putSafe(data,"gt", gt);
        data = putSafe(data,"new_captcha", "true");
        return data;
    }

    /**
     * Swallows JSONException and returns the object unchanged, so a failed key is simply absent.
     */
    public JSONObject putSafe(JSONObject json,String key,String value){
        try{
            return json.put(key, value);
        }catch (JSONException e){
            return json;
        }
    }

    public void init(Context context) {
        bindManager = new c(context);

    }
}

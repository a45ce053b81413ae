package com.selterel.geetest;

import android.content.Context;
import android.widget.Toast;

import java.util.Map;

import com.geetest.gt3unbindsdk.Bind.b;
import com.geetest.gt3unbindsdk.Bind.c;
import com.selterel.tga.core.EventReporter;
import com.selterel.tga.core.execution.ActionRequest;

import org.json.JSONObject;

/**
 * Lazily created singleton holding one verification session; init must run before startVerify or
 * startVerify does nothing.
 */
public class GeetestBindManager {
    private c bindManager;
    private String firstUrl;
    private static GeetestBindManager instance;

    /**
     * Not synchronized, so concurrent first calls could each create an instance.
     */
    public static GeetestBindManager getInstance() {
        if (instance == null) {
            instance = new GeetestBindManager();
        }
        return instance;
    }

    private String resultMessage=null;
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
     * Starts a verification with the url given to init; returns silently if init was never called.
     */
    public void startVerify(final Context context){

        if(bindManager==null){
            return;
        }
        // Cleared so a message from an earlier run is never reported for this one.
        resultMessage=null;
        // The empty string and null are passed through to the session unchanged; most callbacks
        // are left empty.
        bindManager.a(context, firstUrl, "", null, new b() {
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
                Toast.makeText(context, "验证未通过,请重试", Toast.LENGTH_LONG).show();

            }

            @Override
            public Map<String, String> b() {
                return null;
            }

            @Override
            public Map<String, String> d() {
                return null;
            }

            // Only a passing result is forwarded to AccountProvider as result_msg; a failing
            // result is stored but never reported.
            @Override
            public void a(boolean status, String message) {
                resultMessage=message;
                if(status){
                    setDialogVisible(true);
                    EventReporter.getInstance()
                            .call(context, new ActionRequest.Builder()
                                    .setTag("AccountProvider")
                                    .setName("callbackAction")
                                    .putParam("result_msg", (Object) resultMessage)
                                    .build());
                }
            }

            @Override
            public boolean c() {
                return true;
            }
        });
        // Called after the callback is set so results reach the listener above.
        bindManager.a(false);

    }
    /**
     * Replaces any earlier session; the first url is kept for every later startVerify.
     */
    public void init(Context context, String first) {
        bindManager = new c(context);
        firstUrl = first;
    }
}

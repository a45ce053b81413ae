/*
 * Runs a Geetest captcha dialog through the GT3 bind SDK and passes a successful check on to the
 * account provider as an event. init must run first to create the SDK helper and store the first
 * URL; until then startVerify returns without doing anything. startVerify opens the dialog with a
 * listener that acts on two outcomes. A passed result finishes the dialog through gt3TestFinish
 * and routes a callbackAction request carrying the message. A closed dialog only shows a retry
 * toast. The manager is a lazily created singleton shared by the init and switch handlers.
 */
package com.selterel.geetest;

import android.content.Context;
import android.widget.Toast;

import java.util.Map;

import com.geetest.gt3unbindsdk.Bind.GT3GeetestBindListener;
import com.geetest.gt3unbindsdk.Bind.GT3GeetestUtilsBind;
import com.selterel.tga.core.EventReporter;
import com.selterel.tga.core.execution.ActionRequest;

import org.json.JSONObject;

public class GeetestBindManager {
    /**
     * Created by init and null until then; each later init replaces it with a new helper.
     */
    private GT3GeetestUtilsBind bindManager;
    private String firstUrl;
    private static GeetestBindManager instance;

    public static GeetestBindManager getInstance() {
        if (instance == null) {
            instance = new GeetestBindManager();
        }
        return instance;
    }

    /**
     * Cleared at the start of each verification and set from the latest dialog result before that
     * result is reported.
     */
    private String resultMessage=null;
    /**
     * true finishes the dialog through gt3TestFinish and false closes it through gt3TestClose;
     * both do nothing before init.
     */
    private void setDialogVisible(boolean flag){
        if(bindManager!=null) {
            if(flag){
                bindManager.gt3TestFinish();
            }else{
                bindManager.gt3TestClose();
            }
        }
    }

    public void startVerify(final Context context){

        if(bindManager==null){
            return;
        }
        resultMessage=null;
        bindManager.getGeetest(context, firstUrl, "", null, new GT3GeetestBindListener() {
            @Override
            public void gt3DialogReady() {

            }

            @Override
            public void gt3GetDialogResult(String s) {

            }

            @Override
            public void gt3DialogSuccessResult(String s) {

            }

            @Override
            public void gt3DialogOnError(String s) {

            }

            @Override
            public void gt3FirstResult(JSONObject jsonObject) {

            }

            @Override
            public void gt3GeetestStatisticsJson(JSONObject jsonObject) {

            }

            @Override
            public void gt3CloseDialog(int code) {
                // 展示失败, code 详见错误码表
                Toast.makeText(context, "验证未通过,请重试", Toast.LENGTH_LONG).show();

            }

            @Override
            public Map<String, String> gt3CaptchaApi1() {
                return null;
            }

            @Override
            public Map<String, String> gt3SecondResult() {
                return null;
            }

            // Only a passed check (status true) is acted on: the dialog is finished and the
            // message goes to AccountProvider as result_msg. A failed status leaves the dialog as
            // it is and sends nothing.
            @Override
            public void gt3GetDialogResult(boolean status, String message) {
                resultMessage=message;
                if(status){
                    setDialogVisible(true);
                    EventReporter.getInstance()
                            .route(context, new ActionRequest.Builder()
                                    .setTag("AccountProvider")
                                    .setName("callbackAction")
                                    .putParam("result_msg", resultMessage)
                                    .build());
                }
            }

            @Override
            public boolean gt3SetIsCustom() {
                return true;
            }
        });
        bindManager.setDialogTouchOutside(false);

    }
    public void init(Context context, String first) {
        bindManager = new GT3GeetestUtilsBind(context);
        firstUrl = first;
    }
}

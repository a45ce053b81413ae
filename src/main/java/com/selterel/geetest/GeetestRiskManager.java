/*
 * Runs a Geetest risk check whose challenge and gt values come from the caller rather than from a
 * first URL. init creates the SDK helper. verifyRisk packs the values into an API-1 JSON object,
 * hands it to the SDK and opens the dialog. Every outcome the listener acts on ends in
 * notifyRiskResult, as does a call made before init. notifyRiskResult routes a riskCallbackAction
 * request to AccountProvider with the message and a success flag. Like the bind manager, it is a
 * lazily created singleton.
 */
package com.selterel.geetest;

import android.content.Context;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.geetest.gt3unbindsdk.Bind.GT3GeetestBindListener;
import com.geetest.gt3unbindsdk.Bind.GT3GeetestUtilsBind;
import com.selterel.tga.core.EventReporter;
import com.selterel.tga.core.execution.ActionRequest;

public class GeetestRiskManager {
    private GT3GeetestUtilsBind bindManager;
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
                bindManager.gt3TestFinish();
            }else{
                bindManager.gt3TestClose();
            }
        }
    }


    /**
     * Before init there is no helper to open a dialog, so failure is reported at once with a null
     * message.
     */
    public void verifyRisk(final Context context,String challenge,String gt){
        if(bindManager==null){
            notifyRiskResult(false,null,context);
            return;
        }

        //json parameters
        JSONObject data = buildParams(challenge,gt);
        // The JSON is handed over before getGeetest, which is then called with an empty first URL.
        bindManager.gtSetApi1Json(data);

        //launch view
        bindManager.getGeetest(context, "", "", null, new GT3GeetestBindListener() {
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
                notifyRiskResult(false,null,context);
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
                notifyRiskResult(false,null,context);
            }

            @Override
            public Map<String, String> gt3CaptchaApi1() {
                return null;
            }

            @Override
            public Map<String, String> gt3SecondResult() {
                return null;
            }

            // Only status true is reported here, as a success carrying the SDK's message, after
            // the dialog is finished; status false sends nothing from this method.
            @Override
            public void gt3GetDialogResult(boolean status, String message) {
                if(status){
                    setDialogVisible(true);
                    notifyRiskResult(true,message,context);
                }
            }

            @Override
            public boolean gt3SetIsCustom() {
                return true;
            }
        });
        bindManager.setDialogTouchOutside(false);

    }

    /**
     * In the calls shown, success false always comes with a null message, and only the passed
     * dialog result sends true.
     */
    private void notifyRiskResult(boolean success,String message,Context context) {
        EventReporter.getInstance()
                .route(context, new ActionRequest.Builder()
                        .setTag("AccountProvider")
                        .setName("riskCallbackAction")
                        .putParam("risk_result_msg", message)
                        .putParam("risk_result_issuc",success)
                        .build());
    }

    /**
     * Builds the API-1 object with every value as a string. For example, challenge "c1" and gt
     * "g1" give success "1", challenge "c1", gt "g1" and new_captcha "true".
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
     * JSONObject.put returns the same object, so both paths hand back the input. A JSONException
     * leaves the object unchanged, and a null value removes the key instead of storing it.
     */
    public JSONObject putSafe(JSONObject json,String key,String value){
        try{
            return json.put(key, value);
        }catch (JSONException e){
            return json;
        }
    }

    public void init(Context context) {
        bindManager = new GT3GeetestUtilsBind(context);

    }
}

/*
 * Exposes methods to JavaScript in a web view and gates them on the page host. attach stores the
 * view and the expected pageUrl. onPageStarted then sets enabled by comparing the host of each
 * loading URL with that pageUrl, so every bridge call is ignored until attach has run. Page calls
 * can open the recharge or login screens, close the activity, or pass a risk payload through
 * RiskHandler to a RiskCallback.
 */
package com.selterel.tga.webbridge;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selterel.basedata.net.interceptor.RiskHandler;
import com.selterel.report.JsonParams;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.data.entity.Risk;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.utils.log.Logger2;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

public class WebBridge {

    Activity activity;
    WebView webView;
    String sessionId;
    AppNavigator loginNavigator;
    String pageUrl;
    // true while the page shown is on the host of pageUrl; only such pages are answered
    volatile boolean enabled = false;
    private Gson gson = new Gson();
    private RiskCallback riskCallback;

    public WebBridge(Activity activity) {
        this.activity = activity;
        loginNavigator = new AppNavigator();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setCallback(RiskCallback riskCallback) {
        this.riskCallback = riskCallback;
    }

    public void attach(WebView webView, String pageUrl) {
        this.webView = webView;
        this.pageUrl = pageUrl;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Called as each page starts loading in the web view.
     */
    public void onPageStarted(String url) {
        // Only hosts are compared; scheme, port and path are ignored. A null URL or pageUrl
        // disables the bridge.
        enabled = url != null && pageUrl != null
                && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(pageUrl).getHost());
    }


    @JavascriptInterface
    public void downloadFrmTgaApp(String url, String filename) {
    }

    @JavascriptInterface
    public void logout() {

    }

    @JavascriptInterface
    public void toRecharge() {
        // Also skipped when the activity is gone or finishing, so no screen is started from it.
        if (!enabled || activity == null || activity.isFinishing()) {
            return;
        }
        SelteRelSdk.getInstance().getApi().gotoRechargeActivity(activity);
    }

    @JavascriptInterface
    public void goToLogin() {
        if (!enabled || activity == null || activity.isFinishing()) {
            return;
        }
        loginNavigator.gotoLogin(activity, true);
    }

    @JavascriptInterface
    public void finishWebPage() {
        if (!enabled) {
            return;
        }
        Logger2.log("--finish webpage ");
        activity.finish();
    }

    /**
     * Parses the page's risk payload and always reports exactly one result to the callback, even
     * when the payload is empty or not valid JSON; a page on another host gets none.
     */
    @JavascriptInterface
    public void apprisk(String apprisk) {
        if (!enabled) {
            return;
        }
        Logger2.debug(">>>>>>>>>>>>>>>激活:" + apprisk);
        if (!TextUtils.isEmpty(apprisk)) {
            try {
                // A payload that is not valid JSON throws JsonSyntaxException and is reported as
                // the default result.
                Risk risk = gson.fromJson(apprisk, new TypeToken<Risk>() {
                }.getType());
                // The handler's JSON result, including null, goes straight to dispatchRiskResult.
                JSONObject ret = RiskHandler.getInstance().handleRisk(risk);
                Logger2.debug("========|||||" + ret);
                dispatchRiskResult(ret);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                dispatchRiskResult(null);
            }
        } else {
            dispatchRiskResult(null);
        }
    }


    /**
     * A null result is replaced by an object whose risk_validate, risk_seccode, risk_challenge and
     * risk_policy are all "0". With no callback set, the result is only logged and then dropped.
     */
    private void dispatchRiskResult(JSONObject json) {
        if (riskCallback != null) {
            Logger2.debug("===========json1" + json);
            if (json == null) {
                json = new JSONObject();
                JsonParams.putString(json, "risk_validate", "0");
                JsonParams.putString(json, "risk_seccode", "0");
                JsonParams.putString(json, "risk_challenge", "0");
                JsonParams.putString(json, "risk_policy", "0");
            }
            Logger2.debug("===========json2" + json);
            riskCallback.onRiskResult(json);
        } else {
            Logger2.debug("geetestCallBack=null");
        }
    }

    /**
     * Set through setCallback; the object it receives is never null.
     */
    public interface RiskCallback {
        void onRiskResult(JSONObject jsonObject);
    }
}

// Stand-in for the Geetest GT3 captcha SDK's listener (com.geetest.gt3unbindsdk), which no registry serves:
// the callbacks the app overrides, each empty unless overridden.
package com.geetest.gt3unbindsdk.Bind;

import org.json.JSONObject;

import java.util.Map;

/**
 * What a GT3GeetestUtilsBind tells its caller about one verification.
 */
public abstract class GT3GeetestBindListener {

    /** The captcha is shown and ready to be solved. */
    public void gt3DialogReady() {
    }

    /** The captcha page's result data of a passed try. */
    public void gt3GetDialogResult(String result) {
    }

    /** The second validation (api2) passed; its answer. */
    public void gt3DialogSuccessResult(String result) {
    }

    /** The captcha could not be had or validated; the error. */
    public void gt3DialogOnError(String error) {
    }

    /** The first step's (api1) answer: gt, challenge, success. */
    public void gt3FirstResult(JSONObject jsonObject) {
    }

    public void gt3GeetestStatisticsJson(JSONObject jsonObject) {
    }

    /** The dialog was closed without a passed verification; 1 when the user closed it. */
    public void gt3CloseDialog(int num) {
    }

    /** Extra query parameters of the first step. */
    public Map<String, String> gt3CaptchaApi1() {
        return null;
    }

    /** Extra form parameters of the second step. */
    public Map<String, String> gt3SecondResult() {
        return null;
    }

    /** With a custom second step (gt3SetIsCustom), the captcha's outcome and result data. */
    public void gt3GetDialogResult(boolean status, String result) {
    }

    /** True when the caller validates a passed try itself instead of the api2 address. */
    public boolean gt3SetIsCustom() {
        return false;
    }
}

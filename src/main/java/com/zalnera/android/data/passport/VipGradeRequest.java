/*
 * Fetches a user's VIP grade and credit progress with a GET and maps the JSON into a
 * VipGradeResult. The constructor builds the query URL once. getVipGrade makes the request and
 * passes the body to parseVipGrade, which fills fields from the "info" and "gradeInfo" objects
 * when "code" is 0. A failed request, an empty body, a nonzero code or malformed JSON all lead to
 * null.
 */
package com.zalnera.android.data.passport;

import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VipGradeRequest {
    private String url = "";

    public VipGradeRequest(String username, String auth) {
        url = "https://api.vgs.ixraren.com/vipuser/grade?";
        // Both values go into the query as given, and the trailing cb parameter is sent empty.
        url = url
                + String.format("username=%s&token=%s&format=json&cb=", username,
                        auth);
    }

    /**
     * A JSONException can only come from parsing the text, which happens before the result is
     * created, so it also yields null. The opt getters after that never throw. A missing "info" or
     * "gradeInfo" leaves those fields at 0, 0.0 or null, but a result is still returned.
     */
    private VipGradeResult parseVipGrade(String responseText) {
        VipGradeResult vipGradeResult = null;
        if (!TextUtils.isEmpty(responseText)) {
            int errorCode = -1;
            String errorMsg = "";

            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(
                        responseText);
                vipGradeResult = new VipGradeResult();
                errorCode = jsonObject.optInt("code");
                // errorMsg is never read from the response, so the error log below reports only
                // the code.
                errorMsg = "";
                if (errorCode == 0) {
                    JSONObject json = jsonObject.optJSONObject("info");
                    if (json != null) {
                        vipGradeResult.vipGrade = json.optInt("vipGrade");
                        vipGradeResult.totalCredit = json.optInt("totalCredit");
                        vipGradeResult.dailySpeed = json.optInt("dailySpeed");
                        vipGradeResult.progress = json.optDouble("progress");
                    }
                    json = jsonObject.optJSONObject("gradeInfo");
                    if (json != null) {
                        vipGradeResult.grade = json.optInt("grade");
                        vipGradeResult.beginCredit = json.optInt("beginCredit");
                        vipGradeResult.endCredit = json.optInt("endCredit");
                        vipGradeResult.gradeName = json.optString("gradeName");
                        vipGradeResult.gradeIcon = json.optString("gradeIcon");
                    }
                } else {
                    // A nonzero code throws away the object created above, so callers see null and
                    // not an empty result.
                    vipGradeResult = null;
                    LogUtils.error("code=" + errorCode + ", message="
                            +errorMsg);
                }

            } catch (JSONException e) {
                LogUtils.error(e + ", code=" + errorCode + ", message="
                        + errorMsg, e);
            }
        }

        return vipGradeResult;
    }

    public VipGradeResult getVipGrade() {
        VipGradeResult vipGradeResult = null;
        BaseLocalModel localModel = HttpUtils.httpGet(url, null);
        if (localModel != null && !TextUtils.isEmpty(localModel.getData())) {
            vipGradeResult = parseVipGrade(localModel.getData());
        }

        return vipGradeResult;
    }

    /**
     * Non-static inner class, so each instance is tied to the VipGradeRequest whose parseVipGrade
     * created it. vipGrade, totalCredit, dailySpeed and progress come from "info"; the other
     * fields come from "gradeInfo".
     */
    public class VipGradeResult {
        public int dailySpeed;
        public double progress;
        public int totalCredit;
        public int vipGrade;
        public int beginCredit;
        public int endCredit;
        public int grade;
        public String gradeIcon;
        public String gradeName;

        @Override
        public String toString() {
            return "VipGradeResult [vipGrade=" + vipGrade + ", totalCredit=" + totalCredit
                    + ", progress=" + progress + ", dailySpeed=" + dailySpeed + ", grade=" + grade
                    + ", beginGredit=" + beginCredit + ", endCredit=" + endCredit + ", gradeName="
                    + gradeName + ", gradeIcon=" + gradeIcon + "]";
        }
    }
}

/*
 * Holds one home-screen function entry as plain string fields copied from a JSON object; the
 * no-argument constructor leaves every field null for callers to fill in.
 */
package com.mivaro.epa_plugin.home.bean;

import org.json.JSONObject;

public class HomeAppFunction {
    public String appFunctionName;
    public String appFunction;
    public String appPicUrl;
    public String appPicSelectedUrl;
    public String joinType;
    public String url;
    public String signUrl;
    public String islogin;
    public String signTime;
    public String imgWord;

    public HomeAppFunction() {
    }

    /**
     * Copies each key only when it is present, so an absent key leaves its field null. The reads
     * run in a fixed order inside one try, and any exception is swallowed, including the
     * NullPointerException from a null argument. Fields read before a failure keep their values
     * and all later ones stay null. For example, a failure on "appPicUrl" leaves appPicSelectedUrl
     * through signTime unset.
     */
    public HomeAppFunction(JSONObject jsonObject) {
        try {
            if (jsonObject.has("signUrl")) {
                this.signUrl = jsonObject.getString("signUrl");
            }
            if (jsonObject.has("appFunctionName")) {
                this.appFunctionName = jsonObject.getString("appFunctionName");
            }

            if (jsonObject.has("joinType")) {
                this.joinType = jsonObject.getString("joinType");
            }

            if (jsonObject.has("appPicUrl")) {
                this.appPicUrl = jsonObject.getString("appPicUrl");
            }
            if (jsonObject.has("appPicSelectedUrl")) {
                this.appPicSelectedUrl = jsonObject.getString("appPicSelectedUrl");
            }
            if (jsonObject.has("appFunction")) {
                this.appFunction = jsonObject.getString("appFunction");
            }

            if (jsonObject.has("imgWord")) {
                this.imgWord = jsonObject.getString("imgWord");
            }
            if (jsonObject.has("islogin")) {
                this.islogin = jsonObject.getString("islogin");
            }
            if (jsonObject.has("url")) {
                this.url = jsonObject.getString("url");
            }
            if (jsonObject.has("signTime")) {
                this.signTime = jsonObject.getString("signTime");
            }
        } catch (Exception e) {

        }

    }
}

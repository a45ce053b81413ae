/*
 * Builds a GET URL from the request's Bundle parameters and parses the JSON reply into a PpiInfo
 * holding the "ppi" and "usertype" strings. parseResponse, the RequestTask override, hands the raw
 * response to parseInfo.
 */
package com.zalnera.android.data.parser;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.request.RequestTask;
import com.zalnera.android.util.LogUtils;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PpiHandler extends RequestTask {
    @Override
    protected Object parseResponse(String response) throws JSONException {
        return parseInfo(response);
    }

    public PpiHandler(Bundle params) {
        super(params);
    }

    protected PpiInfo parseInfo(String response) throws JSONException {
        PpiInfo info = new PpiInfo();
        LogUtils.error("PPIGetHandle: convert info to channelInfo fails, exception: " + response);
        // A null or empty response yields null rather than an empty PpiInfo.
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        JSONObject json = new JSONObject(response);
        // Absent keys leave the matching field null.
        if (json.has("ppi")) {
            info.setPpi(json.getString("ppi"));
        }
        if (json.has("usertype")) {
            info.setUserType(json.getString("usertype"));
        }
        return info;
    }

    @Override
    protected String getUrl() {
        String uri = "http://way.video.example/public/ppi";
        // With no parameters the bare URL is returned, with no '?' appended.
        if (((Bundle) this.params).isEmpty()) {
            return uri;
        }
        Set<String> keys = ((Bundle) this.params).keySet();
        StringBuilder sb = new StringBuilder(uri);
        sb.append("?");
        for (String key : keys) {
            // Each value goes in through its string form, so {a=1, b=x} builds "?a=1&b=x&" in the
            // bundle's key order before trimming.
            sb.append(key).append("=").append(((Bundle) this.params).get(key)).append("&");
        }
        // The bundle is non-empty here, so the last character is the '&' after the final pair.
        sb.deleteCharAt(sb.length() - 1);
        LogUtils.info("PPIGetHandle: vw url: " + sb.toString());
        return sb.toString();
    }

    /**
     * Holds the two parsed strings, either of which may be null.
     */
    public static class PpiInfo {
        private String ppi;
        private String userType;

        public String getPpi() {
            return ppi;
        }

        public void setPpi(String ppi) {
            this.ppi = ppi;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }
}

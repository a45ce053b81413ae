/*
 * Picks two strings out of a raw result map by the exact keys "resultStatus" and "result",
 * ignoring every other key, and exposes them through getters and a braced toString.
 */
package com.renbenix.sdk.model;

import android.text.TextUtils;

import java.util.Map;

public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String,String> rawResult) {

        // A null map leaves both fields null, so both getters return null and toString prints
        // "null" inside the braces.
        if (rawResult == null) {
           return;
        }

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResult() {
        return result;
    }


    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};result={" + result + "}";
    }


    public String getResultStatus() {
        return resultStatus;
    }
}

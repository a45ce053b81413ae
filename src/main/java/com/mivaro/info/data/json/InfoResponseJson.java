package com.mivaro.info.data.json;

import com.android.volley.request.BaseResult;

/**
 * An answer of the news feed's servers: retCode "0" is success, and a page answer may say it has
 * nothing newer.
 */
public class InfoResponseJson extends BaseResult {

    public boolean isSuccess() {
        // retCode comes from BaseResult; null or any text but "0" counts as failure.
        return "0".equals(retCode);
    }

    /** Whether the server had nothing newer than what the app holds. */
    public boolean hasNoNewData() {
        // Always false for this base answer.
        return false;
    }
}

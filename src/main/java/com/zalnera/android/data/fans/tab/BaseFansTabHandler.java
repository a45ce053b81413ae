/*
 * Base for tab loaders that GET one endpoint. A subclass supplies the base URL, and fetchData
 * appends the fixed platform query and signed headers. It returns the response data string, or
 * null on failure. getSignHeaders builds a new timestamp and signature on each call.
 */
package com.zalnera.android.data.fans.tab;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFansTabHandler {

    protected Context context;

    /**
     * Passed to the request builder on every fetch; true unless a subclass changes it.
     */
    protected boolean forceRefresh = true;

    protected abstract String getBaseUrl();

    protected BaseFansTabHandler(Context context) {
        // Keeps the application context rather than the caller's, so a long-lived handler does not
        // hold an Activity.
        this.context = context.getApplicationContext();
    }

    protected String fetchData() {
        try {

            String platformParams = getPlatformParams() == null ? "" : getPlatformParams();
            String baseUrl = getBaseUrl() == null ? "" : getBaseUrl();
            // For example, base "/api?" and params "&platform=aph..." become
            // "/api?platform=aph...". Only a trailing "?" is removed, so a base that carries its
            // own query gets a second "?".
            if (platformParams.startsWith("&")) {
                platformParams = getPlatformParams().substring(1);
            }

            if (baseUrl.endsWith("?")) {
                baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
            }
            if (!TextUtils.isEmpty(platformParams)) {
                baseUrl += "?" + platformParams;
            }

            HttpUtils.httpGet(baseUrl, "", getSignHeaders());
            BaseLocalModel firstResult = HttpUtils.doHttp(new OkHttpWrapperClient.Builder().url(baseUrl).header(getSignHeaders()).cookie(false).forceRefresh(forceRefresh).get().build());
            if (firstResult.getData() != null) {
                return firstResult.getData();
            }

        } catch (Exception e) {
            LogUtils.error("tiantangbao BaseFansTabHandler get data error -->" + e);
        }
        // Reached after any caught exception or when the response holds no data, so callers must
        // handle null.
        return null;
    }

    /**
     * 一串固定参数
     */
    protected String getPlatformParams() {
        return "&platform=aph" + DataCommon.addBipParam(context);
    }

    /**
     * 每次参数都需要进行加密，获取数据前都需要来这个加密过程
     */
    protected Map<String, String> getSignHeaders() {
        Map<String, String> map = new HashMap<String, String>();
        // Server time in seconds scaled to milliseconds, so the value always ends in three zeros.
        long time = ServerTimeSync.getServerTimeSeconds() * 1000l;
        int key = 0x6731b79d;
        // The timestamp is XORed with the fixed int key, joined with a fixed string and the
        // platform params, then MD5-hashed. The "t" entry below carries the same timestamp.
        String sign = MD5.MD5_32(((time ^ key) + "SIGN_SECRET_PLACEHOLDER" + getPlatformParams()));
        map.put("t", time + "");
        map.put("sign", sign);
        return map;
    }
}

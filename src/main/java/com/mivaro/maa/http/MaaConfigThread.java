package com.mivaro.maa.http;

import android.content.Context;

import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 取 MAA 配置（MAAGlobal.configUrl），按配置设置开关、采样比例和白名单，
 * 然后初始化 DNS hook / 本地代理并开启检测线程
 */
class MaaConfigThread extends Thread {
    private static final String TAG = "MaaConfigThread";
    private final Context context;
    private final String proxyParameter;
    private final boolean proxyOpen;
    private final boolean dnsOpen;

    MaaConfigThread(Context context, String proxyParameter, boolean proxyOpen, boolean dnsOpen) {
        this.context = context;
        this.proxyParameter = proxyParameter;
        this.proxyOpen = proxyOpen;
        this.dnsOpen = dnsOpen;
    }

    @Override
    public void run() {
        // Set first, so the context and proxy parameter are in place even when fetching the config
        // fails.
        GlobalContext.setContext(context);
        MAAGlobal.setProxyParameter(proxyParameter);
        try {
            // Any failure ends the thread here, whether network, HTTP error, timeout or bad JSON.
            // No hook, proxy or check thread starts, and isProxyInitFinish stays false.
            applyConfig(new JSONObject(fetch(MAAGlobal.configUrl)));
        } catch (Exception e) {
            Log.d(TAG, "config failed: " + e);
            return;
        }
        // Native setup runs only after a config was applied. The proxy starts only when asked for.
        HttpOptimizer.initLibrary(dnsOpen, context);
        if (proxyOpen) {
            HttpOptimizer.initProxy(context);
        }
        // Marked finished before the check threads start.
        MAAGlobal.isProxyInitFinish = true;
        HttpOptimizer.startCheckThread();
        HttpOptimizer.startHttpsCheckThread();
    }

    /**
     * Missing keys fall back to defaults: statuses CLOSE, percents 0, filters on, WebView off,
     * whitelists empty.
     */
    static void applyConfig(JSONObject config) {
        MAAGlobal.MAA_STATUS = status(config.optString("status"));
        MAAGlobal.MAA_STATUS_HTTPS = status(config.optString("statusHttps"));
        MAAGlobal.percent = config.optInt("percent", 0);
        MAAGlobal.percentHttps = config.optInt("percentHttps", 0);
        MAAGlobal.isMAAFilter = config.optBoolean("filter", true);
        MAAGlobal.isMAAFilterHttps = config.optBoolean("filterHttps", true);
        MAAGlobal.isWebViewFaster = config.optBoolean("webViewFaster", false);
        fill(MAAGlobal.whiteList, config.optJSONArray("whiteList"));
        fill(MAAGlobal.whiteListHttps, config.optJSONArray("whiteListHttps"));
    }

    private static MAAGlobal.maa_status status(String value) {
        // Matching ignores case, so "Open" counts. Any other or missing value closes.
        if ("open".equalsIgnoreCase(value)) return MAAGlobal.maa_status.OPEN;
        if ("sample".equalsIgnoreCase(value)) return MAAGlobal.maa_status.SAMPLE;
        return MAAGlobal.maa_status.CLOSE;
    }

    private static void fill(java.util.List<String> list, JSONArray array) {
        // Cleared first, so no entry from an earlier config survives. A missing array leaves the
        // list empty.
        list.clear();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // 15 s each to connect and to read, so a stalled server ends the thread instead of holding
        // it.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            // An HTTP error status makes getInputStream throw, and run treats that as a failed
            // config.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            // Disconnects on success and on failure alike.
            conn.disconnect();
        }
    }
}

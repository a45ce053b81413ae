/*
 * Keeps the SDK's sampling and reporting settings: ratios, latency thresholds, feature switches,
 * URL-pattern ratios and log sampling configuration. They are loaded from a JSON settings response
 * into one lazily created instance. loadSettings overwrites fields in place and reports success as
 * a boolean. When logSampConf is present, it also tells the CloudytraceListener from
 * StatisticsService what custom sampling rule was loaded. The field initializers apply only until
 * the first successful load.
 */
package com.mivaro.statistics.settings;

import android.text.TextUtils;

import com.mivaro.statistics.CloudytraceListener;
import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.StatisticsService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkSettings {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static SdkSettings sdkSettings;

    private int collectionStrategy = 2;

    /**
     * 无资源类监控百分比
     */
    private int perfPercent = 60;
    /**
     * 资源类加载监控百分比
     */
    private int resPercent = 30;
    /**
     * 自定义采样率
     */
    private int customRatio = 100;

    private int webviewRatio = 0;
    /**
     * socket采样率
     */
    private int socketRatio = 0;

    /**
     * ANR采样开关
     */
    private boolean anrEnabled = false;

    /**
     * 代码性能采样率
     */
    private int codePerfRatio = 0;
    /**
     * https开关
     */
    private boolean httpsSwitch = false;
    /**
     * 是否只在wifi环境下发送
     */
    private boolean sendOnlyWifi = false;
    private int webviewLatency = 0;
    private int httpLatency = 1200;
    /**
     * 慢性能采样率
     */
    private int slowPerfRatio = 0;
    /**
     * 慢性能耗时阈值
     */
    private int slowPerfLatency = 300;

    private boolean adrCheck = false;
    private int adrFramesLatency = 60;

    private boolean netCheck = true;

    private boolean allErrorSamp = true;
    private boolean httpErrorSamp = true;
    private boolean ajaxErrorSamp = true;

    /**
     * url正则及其采样率
     */
    private Map<String, Integer> urlRatios;

    private String customConf;
    private int logSamp;//普通日志采样
    private int urgentLogSamp;//紧急日志采样

    public int getUrgentLogSamp() {
        return urgentLogSamp;
    }

    /**
     * Loads as a local response, so no "ip" is read and the listener receives the FAILED code. The
     * return value is ignored, so bad text leaves the defaults in place.
     */
    private SdkSettings(String response) {
        loadSettings(response, true);
    }

    /**
     * The response is used only on the first call; later calls return the existing instance and
     * ignore it. Apply newer settings with loadSettings.
     */
    public static SdkSettings getInstance(String response) {
        if (sdkSettings == null) {
            sdkSettings = new SdkSettings(response);
        }
        return sdkSettings;
    }

    public int getWebviewRatio() {
        return webviewRatio;
    }

    public void setPerfPercent(int perfPercent) {
        this.perfPercent = perfPercent;
    }

    /**
     * Returns false for null or empty content and on any JSONException. Fields are assigned as
     * parsing proceeds, so a failure part way keeps the values already read. For example, a
     * missing "httpLatency" still updates the keys before it but not netCheck or anything after.
     */
    public boolean loadSettings(String content, boolean isLocal) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject sdkSetting = new JSONObject(content);
//                ip是相对冲服务器取的
                if (!isLocal) {
                    // The IP is read first and only for server responses, so a server response
                    // lacking "ip" fails before any field changes.
                    StatisticsService.getInstance().setIp(sdkSetting.getString("ip"));
                }
//                ip只有从服务器更新才有
                collectionStrategy = sdkSetting.getInt("sampling");
                // These keys, and "sampling" above, are read with getInt, so each must be present
                // for the load to succeed.
                customRatio = sdkSetting.getInt("customratio");
                perfPercent = sdkSetting.getInt("noresratio");
                resPercent = sdkSetting.getInt("resratio");
                webviewRatio = sdkSetting.getInt("webviewRatio");
                sendOnlyWifi = sdkSetting.getInt("uploadInWifi") == 1;
                webviewLatency = sdkSetting.getInt("webviewLatency");
                httpLatency = sdkSetting.getInt("httpLatency");

                // netCheck is the last required key. From anrRatio on, missing keys fall back
                // through optInt: a missing anrRatio reads 0, and only the value 1 turns ANR
                // collection on.
                netCheck = sdkSetting.getInt("netCheck") == 1;

                //默认关闭ANR采集
                anrEnabled = sdkSetting.optInt("anrRatio") == 1;

                socketRatio = sdkSetting.optInt("socketRatio", 0);

                codePerfRatio = sdkSetting.optInt("codePerfRatio", 0);

                httpsSwitch = sdkSetting.optInt("httpsSwitch", 0) == 1;

                slowPerfRatio = sdkSetting.optInt("slowPerfRatio", 0);

                slowPerfLatency = sdkSetting.optInt("slowPerfLatency", 300);

                adrFramesLatency = sdkSetting.optInt("adrFramesLatency", 60);
                // Values above 60 are capped, for example 90 becomes 60; smaller values, negatives
                // included, are kept as given.
                if (adrFramesLatency > 60) {
                    adrFramesLatency = 60;
                }

                adrCheck = sdkSetting.optInt("adrCheck", 0) == 1;

                // These three flags start true, but after a successful load a missing key reads 0
                // and sets them false.
                allErrorSamp = sdkSetting.optInt("allHttpErrorSamp", 0) == 1;

                httpErrorSamp = sdkSetting.optInt("httpErrorSamp", 0) == 1;

                ajaxErrorSamp = sdkSetting.optInt("ajaxErrorSamp", 0) == 1;

                // A present array replaces the whole map, and a repeated urlRegex keeps its last
                // ratio. When the key is absent, the previous map stays, so getUrlRatios returns
                // null if no load has supplied one.
                if (!sdkSetting.isNull("whiteUrls")) {
                    urlRatios = new HashMap<>();
                    JSONArray jsonArray = sdkSetting.getJSONArray("whiteUrls");
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String url = object.getString("urlRegex");
                        int ratio = object.getInt("ratio");
                        urlRatios.put(url, ratio);
                    }
                }

                if (!sdkSetting.isNull("logSampConf")) {
                    JSONArray confJsonArray = sdkSetting.getJSONArray("logSampConf");
                    // Each element overwrites customConf, logSamp and urgentLogSamp, so the fields
                    // end with the last element's values. The listener is called once per element;
                    // two elements mean two calls.
                    for (int i = 0, l = confJsonArray.length(); i < l; i++) {
                        JSONObject confJsonObject = confJsonArray.getJSONObject(i);
                        customConf = confJsonObject.getString("customConf");
                        logSamp = confJsonObject.getInt("logSamp");
                        urgentLogSamp = confJsonObject.getInt("urgentLogSamp");
                        if (StatisticsService.getInstance().getCloudytraceListener() != null) {
                            // Server-loaded settings report the SUCCESS code and locally loaded
                            // ones the FAILED code. Both pass the rule text and whether logSamp
                            // and urgentLogSamp are above zero.
                            if (!isLocal) {
                                StatisticsService.getInstance().getCloudytraceListener().getCustomSamplineRule(CloudytraceListener.CloudytraceListenerResult.SUCCESS.getCode(), customConf, logSamp > 0, urgentLogSamp > 0);
                            } else {
                                StatisticsService.getInstance().getCloudytraceListener().getCustomSamplineRule(CloudytraceListener.CloudytraceListenerResult.FAILED.getCode(), customConf, logSamp > 0, urgentLogSamp > 0);
                            }
                        }
                    }
                }
                StatLog.logDebugLine("设置初始化结束：" + this.toString());
                return true;
            } catch (JSONException e) {
                StatLog.logError("setting init new json error!");
            }
        }
        return false;
    }

    public int getCollectionStrategy() {
        return collectionStrategy;
    }

    public void setResPercent(int resPercent) {
        this.resPercent = resPercent;
    }

    public int getPerfPercent() {
        return perfPercent;
    }

    public int getResPercent() {
        return resPercent;
    }

    public int getCustomRatio() {
        return customRatio;
    }

    public boolean isSendOnlyWifi() {
        return sendOnlyWifi;
    }

    public int getWebviewLatency() {
        return webviewLatency;
    }

    public int getHttpLatency() {
        return httpLatency;
    }

    public boolean isNetCheck() {
        return netCheck;
    }

    public int getSocketRatio() {
        return socketRatio;
    }

    public boolean isAnrEnabled() {
        return anrEnabled;
    }

    public int getCodePerfRatio() {
        return codePerfRatio;
    }

    public boolean isHttpsSwitch() {
        return httpsSwitch;
    }

    public int getSlowPerfRatio() {
        return slowPerfRatio;
    }

    public int getSlowPerfLatency() {
        return slowPerfLatency;
    }

    public boolean isAdrCheck() {
        return adrCheck;
    }

    public Map<String, Integer> getUrlRatios() {
        return urlRatios;
    }

    public int getAdrFramesLatency() {
        return adrFramesLatency;
    }

    public String getCustomConf() {
        return customConf;
    }

    public int getLogSamp() {
        return logSamp;
    }


    @Override
    public String toString() {
        // Used for the debug log after loading. Several labels differ from the field names, for
        // example anrSamplingRate prints the anrEnabled boolean.
        return "Setting{" +
                "collectionStrategy=" + collectionStrategy +
                ", PERFPERCENT=" + perfPercent +
                ", PERFPERCENT_RESOURCE=" + resPercent +
                ", customSamplingRate=" + customRatio +
                ", PERFPERCENT_WEBVIEW=" + webviewRatio +
                ", socketSamplingRate=" + socketRatio +
                ", anrSamplingRate=" + anrEnabled +
                ", codePerfSamplingRate=" + codePerfRatio +
                ", httpsSwitch=" + this.httpsSwitch +
                ", isSendOnlyWifi=" + this.sendOnlyWifi +
                ", webviewLatency=" + this.webviewLatency +
                ", httpLatency=" + this.httpLatency +
                ", slowPerfSamplingRate=" + this.slowPerfRatio +
                ", slowPerfLatency=" + this.slowPerfLatency +
                ", adrCheck=" + this.adrCheck +
                ", adrFramesLatency=" + this.adrFramesLatency +
                ", netCheck=" + netCheck +
                ", urlWiterList=" + this.urlRatios +
                ", customConf='" + this.customConf + '\'' +
                ", logSamp=" + this.logSamp +
                ", urgentLogSamp=" + this.urgentLogSamp +
                ", isCollectionAllError=" + this.allErrorSamp +
                ", isAjaxErrorSamp=" + this.ajaxErrorSamp +
                ", isHttpErrorSamp=" + this.httpErrorSamp +
                '}';
    }

    public boolean isAllErrorSamp() {
        return allErrorSamp;
    }

    public boolean isHttpErrorSamp() {
        return httpErrorSamp;
    }

    public boolean isAjaxErrorSamp() {
        return ajaxErrorSamp;
    }


}

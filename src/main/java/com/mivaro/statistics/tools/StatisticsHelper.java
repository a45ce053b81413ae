/*
 * Static helpers for the SDK: collection and sampling decisions, string joining and Base64
 * encoding, exception classification, thread dumps and WebView script injection. Most decision
 * methods read the SdkSettings held by the StatisticsService singleton, and many consult
 * isCollectionDisabled, which permits collection only when a context is set and the collection
 * strategy equals 1. URL sampling strips query strings with reMakeUrl, tries per-URL regex rates
 * from getUrlRatios, and otherwise compares a Random draw with a configured percentage. loadJsCode
 * caches Base64-encoded asset scripts and wraps them in a javascript: URL that also carries
 * getDeviceHash and the StatLog enabled flag.
 */
package com.mivaro.statistics.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.NetworkTraceable;
import com.mivaro.statistics.settings.SdkSettings;
import com.mivaro.statistics.storage.StatisticsUploader;
import com.mivaro.statistics.tools.dns.TaskManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

/**
 * 数据检测助手.
 */
public final class StatisticsHelper {
    /**
     * Maps an asset name to its Base64 text, in a static HashMap shared by all callers for the
     * life of the process. An empty entry counts as absent, so an empty asset is re-read on every
     * call.
     */
    private static HashMap<String, String> jsCodeCache = new HashMap<>();

    /**
     * @return 当前时间字符串
     */
    public static String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("");
        Calendar cal = Calendar.getInstance();
        String sb = sdf.format(cal.getTimeInMillis());

        return sb.toString();
    }

    public static String formatTime(long l){
        SimpleDateFormat sdf = new SimpleDateFormat("");
        String sb = sdf.format(l);
        return sb.toString();
    }

    /**
     * 从JavaScript文件里获取代码内容.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String loadJsCode(Context context, String jsName) {
        String jsCodeStr = jsCodeCache.get(jsName);
        if (TextUtils.isEmpty(jsCodeStr)) {
            InputStream inputStream = null;
            try {
                inputStream = context.getAssets().open(jsName);
                // The buffer is sized from available() and filled by a single read; an asset that
                // yields zero bytes is cached as the empty string.
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                if (buffer.length == 0) {
                    jsCodeStr = "";
                } else {
                    // Base64 with NO_WRAP produces one line using only letters, digits, '+', '/'
                    // and '='. That lets the code sit inside the single-quoted JavaScript literal
                    // below without escaping, and window.atob decodes it in the page.
                    jsCodeStr = new String(Base64.encode(buffer, Base64.NO_WRAP)).toString().trim();
                }
                jsCodeCache.put(jsName, jsCodeStr);
            } catch (IOException e) {
                StatLog.logError("getJsCodeStr open Assets failure, " + e.getMessage());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e1) {
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(jsCodeStr)) {
            try {
                StringBuffer sb = new StringBuffer(200);
                // The typeof guard keeps any _snWebviewKey the page already defines, so repeated
                // injection does not replace it, though getDeviceHash is still computed on each
                // call.
                sb.append("if(typeof _snWebviewKey == 'undefined') _snWebviewKey = \"")
                        .append(getDeviceHash()).append("\";");
                sb.append("var _snapmLogEnable=").append(StatLog.enabled).append(";");
                sb.append("(function(){ ");
                sb.append("var parent=document.getElementsByTagName('head').item(0);");
                sb.append("var script=document.createElement('script');");
                sb.append("script.type='text/javascript';");
                sb.append("script.innerHTML=window.atob('").append(jsCodeStr);
                sb.append("');parent.appendChild(script)})()");

                jsCodeStr = "javascript: " + sb.toString();

            } catch (Exception e) {
                // On failure the cache entry is dropped so the next call re-reads the asset, and
                // the bare "javascript:" prefix is returned.
                StatLog.logError("getJsCodeStr return failure, " + e.getMessage());
                if (jsCodeCache != null)
                    jsCodeCache.remove(jsName);
                jsCodeStr = "javascript:";
            }
        } else {
            jsCodeStr = "javascript:";
        }

        return jsCodeStr;
    }

    public static String getWebViewId(View view) {
        String id = "";
        if (view != null) {
            try {
                // Uses the simple class name of the view's context: a view inside an activity
                // class MainActivity gives "WebView@MainActivity". A null view or an exception
                // gives "".
                id = "WebView@" + view.getContext().getClass().getSimpleName();
            } catch (Exception e) {
                StatLog.logError("getWebViewId occur failure, " + e.getMessage());
            }
        }
        return id;
    }

    public static String getExceptionCode(Exception e) {
        // Order matters: HttpHostConnectException is a ConnectException, which is in turn a
        // SocketException, so the more specific checks come first. Reversed, a refused connection
        // would map to "104" instead of "105" or "199". Anything unmatched, including null,
        // returns "100".
        if (e instanceof UnknownHostException) {
            return "101";
        } else if (e instanceof ConnectTimeoutException) {
            return "102";
        } else if (e instanceof SocketTimeoutException) {
            return "103";
        } else if (e instanceof HttpHostConnectException) {
            return "105";
        } else if (e instanceof ConnectException) {
            return "199";
        } else if (e instanceof SocketException) {
            return "104";
        } else {
            return "100";
        }
    }

    public static String encodeBase64(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }

        // getBytes uses the platform default charset; null or empty input returns "" without
        // encoding.
        return new String(Base64.encode(input.getBytes(), Base64.NO_WRAP)).toString().trim();
    }

    public static <T> String joinList(List<T> list) {
        StringBuffer sb = new StringBuffer(100);
        for (T t : list) {
            // Every element is prefixed with "#@#", then the leading three characters are
            // stripped. So [a, b] builds "#@#a#@#b" and returns "a#@#b", while an empty list
            // returns "". A null list or null element throws NullPointerException.
            sb.append("#@#").append(t.toString());
        }

        String r = sb.toString();
        if (r != null && r.length() > 3) {
            r = r.substring(3, r.length());
        }
        return r;
    }


    /**
     * map to String.
     */
    public static String joinMap(Map<String, String> map) {
        String r = "";
        if (map.isEmpty()) {
            return r;
        }

        StringBuffer sb = new StringBuffer(20);
        for (java.util.Map.Entry<String, String> entry : map.entrySet()) {
            // Entries become key#!#value joined by "$^$", in the map's own iteration order. For
            // example {k1=v1, k2=v2} builds "$^$k1#!#v1$^$k2#!#v2", and removing the first three
            // characters gives "k1#!#v1$^$k2#!#v2".
            sb.append("$^$").append(entry.getKey()).append("#!#").append(entry.getValue());
        }
        if (sb.length() >= 3) {
            sb.replace(0, 3, "");
        }
        r = sb.toString();
        return r;
    }

    public static void fillExceptionInfo(HttpInformationEntry network, Exception e) {
        // All three exception fields of the entry come from the same exception; e must be non-null
        // because its class is read.
        network.setExceptionCode(StatisticsHelper.getExceptionCode(e));
        network.setExceptionName(e.getClass().getSimpleName());
        network.setExceptionInfo(e.toString());
    }

    /**
     * A request whose url is not sampled is not recorded.
     */
    public static boolean shouldIgnore(HttpInformationEntry entry) {
        return !isUrlSampled(entry.getRequestHostUrl());
    }

    public static boolean shouldCheckNetwork(NetworkTraceable network) {
        boolean result = false;

        try {
            SdkSettings setting = StatisticsService.getInstance()
                    .getSetting();
            // A disabled net check returns here. If reading the settings throws, the failure is
            // only logged and checking continues as if it were enabled.
            if (!setting.isNetCheck()) {
                return false;
            }
        } catch (Exception e1) {
            StatLog.logDebugLine("needCheckNetwork:Setting is not init");
        }
        String exceptionCode = network.getExceptionCode();
        // Only traffic already carrying an exception code is queued, and the result becomes
        // whatever TaskManager.addTask reports for it.
        if (!TextUtils.isEmpty(exceptionCode)) {
            result = true;
        }

        if (result) {
            try {
                result = TaskManager.getInstance().addTask(network);
                StatLog.logDebugLine("task needCheck : " + result);
            } catch (Exception e) {
                StatLog.logError("NetCheckService execute failure, " + e.getMessage());
            }
        }

        return result;
    }

    public static String getFormattedTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        String sb = sdf.format(cal.getTimeInMillis());
        return sb.toString();
    }

    /**
     * 是否采样此url.
     */
    public static boolean isUrlSampled(String url) {
        boolean result = true;
        // Precedence: no context means not sampled, and the HTTP error sampling flag means always
        // sampled. After that come the per-URL rules, then the collection switch and the global
        // percentages.
        if (StatisticsService.getInstance().getContext() == null) {
            result = false;
        } else if (StatisticsService.getInstance().getSetting()
                .isHttpErrorSamp()) {
            result = true;
        } else {
            // Query parameters are removed before matching, so rule patterns are tested against
            // the bare URL.
            url = reMakeUrl(url);
            Map<String, Integer> ratios = StatisticsService.getInstance().getSetting()
                    .getUrlRatios();
            if ((ratios != null) && !ratios.isEmpty()) {
                HashSet<String> ruleSet = new HashSet<String>(
                        ratios.keySet());
                // Rules are the keys of getUrlRatios and must match the whole URL. HashSet
                // iteration order is not defined, so when several patterns match, which rate
                // applies is not fixed. A pattern that fails to compile, or a null rate that fails
                // to unbox, is logged and skipped.
                for (String rule : ruleSet) {
                    String regEx = rule;
                    Pattern patt = null;
                    try {
                        patt = Pattern.compile(regEx);
                        Matcher matcher = patt.matcher(url);
                        if (matcher.matches()) {
                            // 单个页面采样率
                            int sampRate = ratios.get(regEx);
                            // nextInt(100) returns 0 to 99, so a rate of 30 passes for 30 of the
                            // 100 values. A rate of 0 never samples, and 100 or more always does.
                            result = (new Random().nextInt(100) < sampRate);
                            return result;
                        }
                    } catch (Exception e) {
                        StatLog.logError("urlWiterList.Pattern url:" + url
                                + " regEx:" + regEx + " excMessage:"
                                + e.getMessage());
                    }
                }
            }

            if (isCollectionDisabled()) {
                StatLog.logDebugLine("no need getHttpData");
                result = false;
            } else {
                Random r = new Random();

                String urlLower = url;
                // The suffix test picks which configured percentage, getResPercent or
                // getPerfPercent, is compared with the same nextInt(100) draw.
                if (urlLower.endsWith("jpg")
                        || urlLower.endsWith("gif")
                        || urlLower.endsWith("png")
                        || urlLower.endsWith("bmp")
                        || urlLower.endsWith("")
                        || urlLower.endsWith("")
                        || urlLower.endsWith("css")
                        || urlLower.endsWith("")) {
                    result = (r.nextInt(100) < StatisticsService.getInstance()
                            .getSetting().getResPercent());
                } else {
                    result = (r.nextInt(100) < StatisticsService.getInstance().getSetting()
                            .getPerfPercent());
                }
            }
        }

        return result;
    }

    /**
     * 返回形如“deviceID + 时间” 的字符串，经过MD5加密.
     */
    public static String getDeviceHash() {
        String key = "";

        // Starts from the cached deviceID when the data store has one, appends the current time
        // string, and returns StatisticsUploader.md5 of that concatenation.
        StatisticsCache store = StatisticsService.getInstance().getDataStore();
        if (store != null) {
            String deviceId = store.getValue("deviceID");
            if (!TextUtils.isEmpty(deviceId)) {
                key = deviceId;
            }
        }
        key += "" + getCurrentTime();

        return StatisticsUploader.md5(key);
    }


    /**
     * 是否采集此url.
     */
    public static boolean shouldCollectWebUrl(String urlOrig) {
        boolean result = true;
        // Unlike isUrlSampled, there is no context check here, and rules are matched against the
        // original URL with its query; reMakeUrl is applied only for the suffix test.
        if (!StatisticsService.getInstance().getSetting().isHttpErrorSamp()) {
            Map<String, Integer> ratios = StatisticsService.getInstance().getSetting()
                    .getUrlRatios();
            if ((ratios != null) && !ratios.isEmpty()) {
                HashSet<String> ruleSet = new HashSet<String>(
                        ratios.keySet());
                for (String rule : ruleSet) {
                    String regEx = rule;
                    Pattern patt = null;
                    try {
                        patt = Pattern.compile(regEx);
                        Matcher matcher = patt.matcher(urlOrig);
                        if (matcher.matches()) {
                            // 单个页面采样率
                            int sampRate = ratios.get(regEx);
                            result = (new Random().nextInt(100) < sampRate);
                            return result;
                        }
                    } catch (Exception e) {
                        StatLog.logError("urlWiterList.Pattern url:"
                                + urlOrig + " regEx:" + regEx
                                + " excMessage:" + e.getMessage());
                    }
                }
            }

            if (isCollectionDisabled()) {
                StatLog.logDebugLine("no need getHttpData");
                result = false;
            } else {
                Random r = new Random();
                String url = reMakeUrl(urlOrig);

                String urlLower = url;
                if (urlLower.endsWith("jpg")
                        || urlLower.endsWith("gif")
                        || urlLower.endsWith("png")
                        || urlLower.endsWith("bmp")
                        || urlLower.endsWith("")
                        || urlLower.endsWith("")
                        || urlLower.endsWith("css")
                        || urlLower.endsWith("")) {
                    result = (r.nextInt(100) < StatisticsService.getInstance()
                            .getSetting().getResPercent());
                } else {
                    result = (r.nextInt(100) < StatisticsService.getInstance().getSetting()
                            .getPerfPercent());
                }
            }
        }

        return result;
    }

    /**
     * 去除request URL 参数部分，其余部分不变.
     */
    public static String reMakeUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("/")) {
            return url.split("\\?")[0];
        } else {
            try {
                URL uri = new URL(url);
                if (!TextUtils.isEmpty(uri.getQuery())) {
                    url = uri.getProtocol() + "://" + uri.getAuthority() + uri.getPath();
                }

            } catch (Exception e) {
                StatLog.logDebugLine("--reMakeUrl error!");
            }
        }

        return url;
    }

    /**
     * 是否采集H5数据.
     */
    public static boolean needCollectWebview() {
        boolean result = false;
        boolean webviewDataStatus = false;
        boolean ajaxErrorStatus = false;
        if (StatisticsService.getInstance().getContext() == null) {
            result = false;
        } else if (Build.VERSION.SDK_INT >= 14) {
            result = true;

            try {
                SdkSettings setting = StatisticsService.getInstance().getSetting();
                // Needs a strategy other than 0 and a positive webview ratio, or else the AJAX
                // error sampling flag. For example, strategy 1 with ratio 0 and the flag off gives
                // false. If settings are null or reading them throws, the result stays true.
                if (null != setting) {
                    webviewDataStatus = (setting
                            .getCollectionStrategy() != 0)
                            && setting.getWebviewRatio() > 0;
                    ajaxErrorStatus = setting.isAjaxErrorSamp();
                    result = webviewDataStatus || ajaxErrorStatus;
                }
            } catch (Exception e) {
                StatLog.logError("needCollectWebview failure, "
                        + e.getMessage());
            }
        } else {
            result = false;
        }

        return result;
    }

    public static boolean needCollectWebData() {
        boolean result = false;
        // Same precedence as isUrlSampled without the URL rules: no context gives false, HTTP
        // error sampling gives true, and otherwise the collection switch decides.
        if (StatisticsService.getInstance().getContext() == null) {
            result = false;
        } else if (StatisticsService.getInstance().getSetting()
                .isHttpErrorSamp()) {
            result = true;
        } else {
            if (isCollectionDisabled()) {
                StatLog.logDebugLine("no need getHttpData");
                result = false;
            } else {
                result = true;
            }
        }

        return result;
    }

    public static boolean needCollectAnrData() {
        boolean result = false;
        if (isCollectionDisabled()) {
            StatLog.logDebugLine("no need getAnrData");
        } else {
            result = StatisticsService.getInstance().getSetting().isAnrEnabled();
        }

        return result;
    }

    public static boolean isAlwaysEnabled() {
        return true;
    }

    public static boolean needCollectSocketData() {
        boolean result = false;
        if (isCollectionDisabled()) {
            StatLog.logDebugLine("no need getSocketData");
        } else {
            result = (new Random().nextInt(100) < StatisticsService.getInstance().getSetting()
                    .getSocketRatio());
        }

        return result;
    }

    /**
     * 按代码性能采样率决定是否采集.
     */
    public static boolean needCollectCodePerfData() {
        boolean result = false;
        if (isCollectionDisabled()) {
            StatLog.logDebugLine("no need getCodePerfData");
        } else {
            result = (new Random().nextInt(100) < StatisticsService
                    .getInstance().getSetting().getCodePerfRatio());
        }

        return result;
    }

    public static boolean needCollectSlowPerfData() {
        boolean result = false;
        if (isCollectionDisabled()) {
            StatLog.logDebugLine("no need SlowPerfData");
        } else {
            result = (new Random().nextInt(100) < StatisticsService
                    .getInstance().getSetting().getSlowPerfRatio());
        }

        return result;
    }

    public static boolean needCollectAdrData() {
        boolean result = false;
        if (isCollectionDisabled()) {
            StatLog.logDebugLine("no need getAdrData");
        } else {
            result = StatisticsService.getInstance().getSetting().isAdrCheck();
        }

        return result;
    }

    /**
     * 获取所有线程栈信息.
     */
    public static String getAllThreadStacks() {
        StringBuffer sb = new StringBuffer(100);
        try {
            // Each thread contributes a header with its toString and state, then its frames
            // indented by two spaces, then a blank line. Any Throwable, such as a
            // SecurityException from getAllStackTraces, is swallowed and the text built so far is
            // returned.
            Map<Thread, StackTraceElement[]> traces = Thread
                    .getAllStackTraces();
            if (traces != null) {
                for (Map.Entry<Thread, StackTraceElement[]> entry : traces
                        .entrySet()) {
                    Thread key = entry.getKey();
                    StackTraceElement[] val = entry.getValue();

                    sb.append(key.toString()).append(" status:")
                            .append(key.getState()).append("\n");
                    for (StackTraceElement stackTraceElement : val) {
                        sb.append("  ").append(stackTraceElement.toString())
                                .append("\n");
                    }

                    sb.append("\n");
                }
            }

        } catch (Throwable e) {
        }

        return sb.toString();
    }

    /**
     * 采集开关是否关闭.
     */
    private static boolean isCollectionDisabled() {
        // Starts as disabled, and becomes enabled only when the service has a context, settings
        // exist and the strategy is exactly 1. needCollectWebview accepts any non-zero strategy,
        // so with strategy 2 it can allow webview collection while this still reports disabled.
        boolean result = true;
        SdkSettings setting = null;
        if (StatisticsService.getInstance().getContext() == null) {
            StatLog.logDebugLine("ctsdk not start or init");
        } else if ((setting = StatisticsService.getInstance().getSetting()) != null && setting.getCollectionStrategy() == 1) {
            result = false;
        } else {
            StatLog.logDebugLine("setting is null or getCollectionStrategy is not 1");
        }
        return result;
    }
}

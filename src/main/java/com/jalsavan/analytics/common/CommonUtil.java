package com.jalsavan.analytics.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.webkit.WebView;

/**
 * HMT 的工具方法；日志、时间、页面名和版本与 HVT 共用
 */
public class CommonUtil extends HVTCommonUtil {

    public static String getPackageName(Context context) {
        return getPkgName(context);
    }

    /**
     * appkey 来自 manifest meta-data "HMT_APPKEY"
     */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A missing meta-data block or key gives "". A value the manifest parses as a number
            // is not a String, so getString also returns "".
            return ai.metaData == null ? "" : ai.metaData.getString("HMT_APPKEY", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isSetWebViewClient(WebView webView) {
        // True only for a subclass of WebViewClient; a plain WebViewClient counts as not set.
        return webView.getWebViewClient() != null && webView.getWebViewClient().getClass() != android.webkit.WebViewClient.class;
    }
}

/*
 * Pulls the real destination out of a wrapped link. It takes the value of the last service=
 * parameter and URL-decodes it, then digs one level further into a targetUrl= inside it; without
 * service= it reads a top-level targetUrl= instead. The extracted address goes through decodeUrl
 * only so its host can be read. When that host is not under .mall.example or .cnmall.example, the
 * original link with &gateway=true appended is returned instead of the extracted one.
 */
package com.mivaro.epa_plugin.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

/**
 * Description:支持多层嵌套解码.
 */

public class UrlUtils {

    /**
     * 多层嵌套取出targetUrl
     */
    public static String extractTargetUrl(String url) {
        String result = url;
        try {
            if (url.contains("service=")) {
                result = url.substring(url.lastIndexOf("service=") + "service=".length());
                if (result.contains("&")) {
                    result = result.substring(0, result.indexOf("&"));
                }
                result = URLDecoder.decode(result, "UTF-8");

                // service参数中再嵌套一层targetUrl
                if (result.contains("targetUrl=")) {
                    result = result.substring(result.lastIndexOf("targetUrl=") + "targetUrl=".length());
                    if (result.contains("&")) {
                        result = result.substring(0, result.indexOf("&"));
                    }
                    result = URLDecoder.decode(result, "UTF-8");
                }
            } else if (url.contains("targetUrl=")) {
                result = url.substring(url.lastIndexOf("targetUrl=") + "targetUrl=".length());
                if (result.contains("&")) {
                    result = result.substring(0, result.indexOf("&"));
                }
                result = URLDecoder.decode(result, "UTF-8");
            }

            String desc = decodeUrl(result);
            String host = Uri.parse(desc).getHost();
            // A missing host becomes empty, so it fails both suffix checks. A bare mall.example
            // also fails, because only subdomains match.
            host = host == null ? "" : host.toLowerCase(Locale.ROOT);
            if (!host.endsWith(".mall.example")
                    && !host.endsWith(".cnmall.example")) {
                result = url + "&gateway=true";
            }
        } catch (UnsupportedEncodingException e) {
            Logger2.logInfoWithTag("WebViewUtils", "getTargetUrl decode exception");
        }
        return result;
    }


    //规范化后再对url解码
    private static String decodeUrl(String url) {
        // Null or empty input becomes an empty string before UrlCodec sees it.
        url = TextUtils.isEmpty(url) ? "" : url;
        url = UrlCodec.normalize(url);
        if (!UrlCodec.isEncoded(url)) {
            url = UrlCodec.decode(url);
        }
        return url;
    }
}

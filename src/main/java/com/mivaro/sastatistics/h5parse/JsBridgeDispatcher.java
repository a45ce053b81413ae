/*
 * Turns a URL-style string from a web page's JS bridge into statistics calls. dispatchCall
 * URL-decodes the string, splits it on & into key/value pairs through parseParams, and branches on
 * the t value. Type 11 stores an order id and item id taken from the JSON in evdl. Types 2, 9, 8
 * and 13 pass the evdl JSON map to StatisticsProcessor as an event of the matching kind. Any other
 * type, or input that fails the guard, is dropped without a result.
 */
package com.mivaro.sastatistics.h5parse;

import android.text.TextUtils;

import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.sastatistics.tools.GsonUtil;
import com.mivaro.sastatistics.tools.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 分发JS 桥接数据.
 */
public final class JsBridgeDispatcher {

    /**
     * Keeps only pieces with a non-empty key before the first '=': "t=11" gives t→"11", "evdl="
     * gives evdl→"", while "=x" (index 0) and "abc" (index -1) are skipped. A repeated key keeps
     * its last value, and values may themselves contain '='.
     */
    private static Map<String, String> parseParams(String[] params) {
        Map<String, String> paramMap = new HashMap<>();
        for (String param : params) {
            int index = param.indexOf("=");
            if (index > 0) {
                if (index < param.length() - 1) {
                    paramMap.put(param.substring(0, index), param.substring(index + 1));
                } else {
                    paramMap.put(param.substring(0, index), "");
                }
            }
        }
        return paramMap;
    }

    public static void dispatchCall(String urlStr) {
        try {
            // Decoding runs before the split on &, so an encoded %26 inside a value also splits
            // parameters. A malformed % escape throws IllegalArgumentException, which the catch
            // below absorbs.
            urlStr = URLDecoder.decode(urlStr, "UTF-8");
            Logger2.d("callJava urlStr = " + urlStr);
            // The length check rejects very short input, so "t=9" (length 3) is ignored while
            // "t=13" passes.
            if (!TextUtils.isEmpty(urlStr) && urlStr.contains("t=") && urlStr.length() > 3) {
                Map<String, String> paramMap = parseParams(urlStr.split("&"));
                String type = paramMap.get("t");
                switch (type) {
                    case "11": {
                        String evdl = paramMap.get("evdl");
                        Map<String, String> jsonParams = GsonUtil.fromJsonMap(evdl);
                        // 保存订单信息
                        if (jsonParams != null && !jsonParams.isEmpty()) {
                            StatisticsProcessor.setH5Order(jsonParams.get("order_id"), jsonParams.get("item_id"));
                        }
                        break;
                    }
                    // Types "2", "9", "8" and "13" share this block; eventType follows the type.
                    case "2":
                    case "9":
                    case "8":
                    case "13": {
                        String eventType = "";
                        switch (type) {
                            case "2":
                                eventType = "comclick";
                                break;
                            case "9":
                                eventType = "exposure";
                                break;
                            case "8":
                                eventType = "inventory";
                                break;
                            case "13":
                                eventType = "customevent";
                                break;
                        }
                        // A call without an evdl parameter records nothing.
                        String evdl = paramMap.get("evdl");
                        if (evdl == null) {
                            break;
                        }
                        // Whitespace around the JSON is trimmed before it is parsed into a map.
                        evdl = evdl.trim();
                        Map<String, String> jsonParams = GsonUtil.fromJsonMap(evdl);
                        // 自定义事件
                        if (jsonParams != null && !jsonParams.isEmpty()) {
                            StatisticsProcessor.setH5CustomEvent(eventType, jsonParams);
                        }
                        break;
                    }
                    default:
                        break;
                }

            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Adds a format query parameter to image URLs. appendFormat decides whether and how to append, and
 * resolveFormat swaps the size code for a larger one on screens with density 3 or more, then adds
 * .webp unless the URL contains .gif.
 */
package com.mivaro.data.common;

import android.content.Context;
import android.text.TextUtils;

public class ImageUrlUtils {

    /**
     * 追加图片格式后缀
     * @param context 上下文
     * @param originUrl 原始图片地址
     * @param param 图片格式参数
     * @return 追加格式后的地址
     */
    public static String appendFormat(Context context, String originUrl, String param) {
        // Null or empty URLs come back unchanged.
        if (!TextUtils.isEmpty(originUrl)) {
            if (originUrl.contains("?")) {
                // Any occurrence of format anywhere in the URL, even in the path, counts as
                // already set and leaves the URL as is.
                if (!originUrl.contains("format")) {
                    String suffixFormat = resolveFormat(context, originUrl, param);
                    originUrl += "&format=" + suffixFormat;
                }
            } else {
                // Example: a.jpg with 200w_1l at density 3 becomes a.jpg?format=300w_1l.webp; at
                // density 2 it becomes a.jpg?format=200w_1l.webp.
                originUrl += "?format=" + resolveFormat(context, originUrl, param);
            }
        }
        return originUrl;
    }

    private static String resolveFormat(Context context, String originUrl, String webpSuffix){
        if (DisplayUtil2.getDensity(context) >= 3.0 ){
            // Most numbers in each replacement are 1.5 times those in the input, rounded; codes
            // not listed pass through unchanged.
            switch (webpSuffix) {
                case "200w_1l":
                    webpSuffix = "300w_1l";
                    break;
                case "750w_1l":
                    webpSuffix = "1125w_1l";
                    break;
                case "190w_142h_1e_1c":
                    webpSuffix = "285w_213h_1e_1c";
                    break;
                case "702w_360h_1e_1c":
                    webpSuffix = "1053w_480h_1e_1c";
                    break;
                case "226w_170h_1e_1c":
                    webpSuffix = "339w_255h_1e_1c";
                    break;
                case "265w_180h_1e_1c":
                    webpSuffix = "398w_270h_1e_1c";
                    break;
                case "130w_1l":
                    webpSuffix = "195w_1l";
                    break;
                case "702w_394h_1e_1c":
                    webpSuffix = "1053w_591h_1e_1c";
                    break;
                case "345w_290h_1e_1c":
                    webpSuffix = "518w_435h_1e_1c";
                    break;
                case "226w_1l":
                    webpSuffix = "339w_1l";
                    break;
                case "694w_1l":
                    webpSuffix = "1041w_1l";
                    break;
                case "265w_1l":
                    webpSuffix = "398w_1l";
                    break;
                case "345w_1l":
                    webpSuffix = "518w_1l";
                    break;
                default:
                    break;
            }
        }
        // The .gif test covers the whole URL, so a GIF URL gets the code alone, such as 200w_1l.
        return originUrl.contains(".gif") ? webpSuffix : webpSuffix + ".webp";
    }

}

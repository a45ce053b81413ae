/*
 * Rewrites image URLs so their size tokens match the device screen. The constructor caches the
 * screen's pixel area once. resizeImageUrl swaps the first known small-size token for a larger
 * one, picking between two sizes by comparing that area to 1,024,000 pixels, and the thumbnail,
 * poster and banner methods reuse it. Two static helpers instead strip a path segment or a crop
 * prefix.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zalnera.android.util.LogUtils;

public class ImageUrlResizer {

    public static String imageHost = "http://v.img.example";
    /**
     * Width times height in pixels, set only in the constructor.
     */
    private int screenArea;

    public ImageUrlResizer(Context context) {
        screenArea = computeScreenArea(context);
    }

    private int computeScreenArea(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels * dm.heightPixels;
    }

    public static String stripSegment(String originString) {
        if (originString == null) {
            return null;
        }
        // Any exception thrown below is swallowed, and the input is returned unchanged.
        try {
            int length = originString.length();
            int pos = originString.indexOf("//");
            if (0 <= pos && pos <= length) { // found
                // Only URLs containing "/cp" or "/sp" are changed. With "h/cp120/x.jpg" after the
                // "//", t[1] is "cp120", and every "/cp120/" is replaced by "/".
                if (originString.contains("/cp") || originString.contains("/sp")) {
                    int start = pos + "//".length();
                    String rightString = originString.substring(start);
                    if (rightString == null) {
                        return null;
                    }
                    String[] t = rightString.split("/");
                    if (t != null && t.length != 0) {
                        originString = originString.replace("/" + t[1] + "/", "/");
                    }
                }
            }
        } catch (Exception e) {
        }
        return originString;
    }


    public static String stripCp120Prefix(String originString) {
        try {
            // Drops the "/cp120" segment only when it directly follows imageHost. Null or empty
            // input is returned as is.
            if (!TextUtils.isEmpty(originString) && originString.contains(imageHost + "/cp120")) {
                originString = originString.replace(imageHost + "/cp120", imageHost);
            }
        } catch (Exception e) {
            LogUtils.error("getVerticalSlotUrl ：" + e.getMessage());
        }
        return originString;
    }


    /**
     * 图片地址适配
     */
    public String resizeImageUrl(String origin) {
        if (!TextUtils.isEmpty(origin)) {
            int thw = 342;
            int thh = 423;
            // The checks are exclusive and run in order, so only the first matching token is
            // rewritten. Because the test is indexOf > 0, a token at index 0 is ignored. An area
            // of at most 1,024,000 (720x1280 = 921,600) picks the smaller size, and a larger one
            // (1080x1920 = 2,073,600) picks the larger size.
            if (origin.indexOf("sp96") > 0) {
                if (screenArea <= 1024 * 1000) {
                    origin = origin.replaceFirst("sp96", "sp" + thw);
                } else { // larger
                    origin = origin.replaceFirst("sp96", "sp" + thh);
                }
            } else if (origin.indexOf("cp120") > 0) {
                origin = origin.replaceFirst("cp120", "cp308");
            } else if (origin.indexOf("_96X128.") > 0) {

                try {
                    if (screenArea <= 1024 * 1000) {
                        // replace changes every occurrence here, unlike the replaceFirst calls
                        // above.
                        origin = origin.replace("_96X128", "_230X306");
                    } else { // larger
                        origin = origin.replace("_96X128", "_500X667");
                    }
                } catch (Exception e) {
                    LogUtils.error(e.toString(), e);
                }
            }
        }
        return origin;
    }

    /**
     * 缩略图地址适配
     */
    public String resizeThumbnail(String origin) {
        return resizeImageUrl(origin);
    }

    /**
     * 图片地址适配
     */
    public String resizePoster(String origin) {
        return resizeImageUrl(origin);
    }

    /**
     * cp120 banners get a fixed size whatever the screen. Other URLs go through resizeImageUrl, so
     * an sp96 banner still follows the screen-area rule.
     */
    public String resizeBanner(String origin) {
        if (!TextUtils.isEmpty(origin)) {
            if (origin.indexOf("cp120") > 0) {//Banner图地址如果是竖图剪裁请求720宽高的图片
                origin = origin.replaceFirst("cp120", "sp720");
            } else {
                origin = resizeImageUrl(origin);
            }
        }
        return origin;
    }
}

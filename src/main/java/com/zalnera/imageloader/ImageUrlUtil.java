package com.zalnera.imageloader;

import android.content.Context;
import android.text.TextUtils;

/**
 * Turns the urls the app passes around into the uri the pipeline loads: absolute file paths get
 * the file scheme; anything with a scheme (http, res, file, asset) is kept.
 */
public class ImageUrlUtil {

    public static String resolveUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("/")) {
            return "file://" + url;
        }
        return url;
    }
}

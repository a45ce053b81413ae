/*
 * Builds the URL for an H5 ad page by appending fixed ad parameters, the app version, the match id
 * and the live label to a base URL.
 */
package com.mivaro.sport.player.controller.widget.interactad;

import android.text.TextUtils;

import com.mivaro.sports.modulepublic.utils.AppVersionUtils;

/**
 * h5广告页面，url工具类
 */
public class UrlBuilder {

    /**
     * 构建 url
     *
     * @param sid 比赛id
     */
    public static String buildUrl(String baseUrl, String sid, String liveLabel) {

        // A null or empty base returns an empty string, so no bare parameter list is produced.
        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        }
        StringBuffer urlParams = new StringBuffer();
        // No separator is added before "plat=", so the base must already end with one; a null sid
        // or liveLabel is appended as the text "null".
        urlParams
                .append(baseUrl)
                .append("plat=").append("fsaph")
                .append("&pos=").append("300085")
                .append("&ver=" + AppVersionUtils.getVersionName())
                .append("&sid=" + sid)
                .append("&live=" + liveLabel)
                .append("&os=android")
                .append("&o=" + "debug")
                .append("&language=zh")
                .append("&dnt=0")
                .append("&connectiontype=1")
                .append("&devicetype=2")
                .append("&platform=32")
        ;


        return urlParams.toString();
    }
}

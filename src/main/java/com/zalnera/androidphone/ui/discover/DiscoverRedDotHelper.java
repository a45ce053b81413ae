/*
 * Decides whether a red dot should appear for three discover entries. Each one compares a time
 * string from the server with a locally stored time string, both read through ConfigUtil.
 */
package com.zalnera.androidphone.ui.discover;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.util.ConfigUtil;

public class DiscoverRedDotHelper {
    // 进站红点展示标志位, 返回true表示展示进站红点
    public static boolean isDiscoverActUpdated(Context context) {
        String serverTime = ConfigUtil.getDiscoverActTime(context);
        if (!TextUtils.isEmpty(serverTime)) {
            String localTime = ConfigUtil.getDiscoverActTimeLocal(context);
            return serverTime.compareTo(localTime) > 0;
        }
        return false;
    }

    // 音乐红点展示标志位, 返回true则展示音乐红点
    public static boolean isDiscoverMusicUpdated(Context context) {
        // Same rule as the activity check, using the music time keys.
        String serverTime = ConfigUtil.getDiscoverMusicTime(context);
        if (!TextUtils.isEmpty(serverTime)) {
            String localTime = ConfigUtil.getDiscoverMusicTimeLocal(context);
            return serverTime.compareTo(localTime) > 0;
        }
        return false;
    }

    /**
     * Same rule again with its own pair of stored time values; an empty server value means no dot.
     */
    public static boolean is818ActUpdated(Context context){

        String serverTime = ConfigUtil.get818ActTime(context);
        if (!TextUtils.isEmpty(serverTime)) {
            String localTime = ConfigUtil.get818ActTimeLocal(context);
            return serverTime.compareTo(localTime) > 0;
        }
        return false;
    }
}

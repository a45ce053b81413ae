/*
 * Caches, for the whole process, the MeetSDK media details of local files, keyed by the path
 * string given; cacheMediaInfo probes a path only when it has no entry, and a missing file or a
 * thrown exception leaves no entry, so that path is probed again on the next call.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.net.Uri;
import android.pplive.media.MeetSDK;
import android.pplive.media.player.MediaInfo;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件媒体详细信息缓存
 * 文件路径作为key
 */
public class MediaInfoCache {
    private static Map<String, MediaInfo> mediaInfoCache = new HashMap<>();

    public static void cacheMediaInfo(String path) {
        if (!TextUtils.isEmpty(path) && !mediaInfoCache.containsKey(path)) {
            try {
                File file = path.startsWith("file:") ? new File(Uri.parse
                        (path).getPath()) : new File(path);
                if (file.exists()) {
                    MediaInfo info = MeetSDK.getMediaDetailInfo(file);
                    mediaInfoCache.put(path, info);
                }
            } catch (Exception e) {
            }
        }
    }

    public static MediaInfo getMediaInfo(String path) {
        return !TextUtils.isEmpty(path) ? mediaInfoCache.get(path) : null;
    }
}

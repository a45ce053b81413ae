package com.zalnera.androidphone.sport.utils.videourl;

import com.zalnera.androidphone.sport.ui.videoplayer.VideoModel;
import com.mivaro.sports.modulepublic.utils.SafeParser;

/**
 * Builds share links from a video model or from a raw id string, parsing ids with SafeParser. A
 * null model yields "", while buildShareUrlById yields null if encoding throws.
 */
public class VideoUrlHelper {
    public static String buildShareUrl(VideoModel model) {
        String url = "";
        if (model != null) {
            url = VideoUrlCoder.buildShareVideoUrl(SafeParser.parseInt(model.sectionId));
        }
        return url;
    }

    public static String buildShareUrlById(String videoId) {
        String url = null;
        try {
            url = VideoUrlCoder.buildVideoUrl(SafeParser.parseInt(videoId));
        } catch (Exception e) {
        }
        return url;
    }
}

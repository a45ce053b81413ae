package com.zalnera.androidphone.sport.utils.share;

import com.mivaro.sport.player.BaseVideoModel;
import com.mivaro.sports.modulepublic.utils.SafeParser;
import com.zalnera.androidphone.sport.utils.videourl.VideoUrlCoder;

/**
 * The share page address of what the player shows: the live section, or else the video.
 */
public class ShareUrlHelper {

    public static String buildShareUrl(BaseVideoModel videoModel) {
        // A live model shares its section id, any other model its video id, parsed to an int for
        // the coder.
        String id = videoModel.isLive ? videoModel.sectionId : videoModel.videoId;
        return VideoUrlCoder.buildShareVideoUrl(SafeParser.parseInt(id));
    }
}

package com.zalnera.androidphone.ui.shortvideo;

import com.zalnera.android.data.shortvideo.ShortVideo;

/**
 * The row types of the short-video list: an ad (id 0), the three picture-text covers (one
 * picture, three pictures, text only) and a playable video.
 */
public class ShortVideoTypes {

    /**
     * These values must stay within 0 to MAX_TYPE - 1, as list adapters require of view types.
     */
    public static final int TYPE_PLACEHOLDER = 0;
    public static final int TYPE_COVER_1 = 1;
    public static final int TYPE_COVER_2 = 2;
    public static final int TYPE_COVER_3 = 3;
    public static final int TYPE_LIVE = 4;
    /** The number of row types, for getViewTypeCount. */
    public static final int MAX_TYPE = 5;

    /**
     * Order matters here. Id 0 is tested first, so an ad is never a cover. A picture-text item
     * whose coverpictype matches none of the three falls through to TYPE_LIVE.
     */
    public static int getVideoType(ShortVideo video) {
        if (isPlaceholder(video)) {
            return TYPE_PLACEHOLDER;
        } else if (isCoverType1(video)) {
            return TYPE_COVER_1;
        } else if (isCoverType2(video)) {
            return TYPE_COVER_2;
        } else if (isCoverType3(video)) {
            return TYPE_COVER_3;
        }
        return TYPE_LIVE;
    }

    /** An ad in the list: ads are the items with id 0. */
    public static boolean isPlaceholder(ShortVideo video) {
        return video != null && video.id == 0;
    }

    public static boolean isLive(ShortVideo video) {
        return video != null && video.id != 0 && video.type == ShortVideo.TYPE_VIDEO;
    }

    /** Whether the row plays in the list: a video, or an ad. */
    public static boolean isLiveOrPlaceholder(ShortVideo video) {
        return isLive(video) || isPlaceholder(video);
    }

    public static boolean isCoverType1(ShortVideo video) {
        return isPicText(video) && video.coverpictype == ShortVideo.PIC_TYPE_1PIC;
    }

    public static boolean isCoverType2(ShortVideo video) {
        return isPicText(video) && video.coverpictype == ShortVideo.PIC_TYPE_3PIC;
    }

    public static boolean isCoverType3(ShortVideo video) {
        return isPicText(video) && video.coverpictype == ShortVideo.PIC_TYPE_NOPIC;
    }

    private static boolean isPicText(ShortVideo video) {
        // Every item with a non-zero id is either this or isLive, split on TYPE_VIDEO.
        return video != null && video.id != 0 && video.type != ShortVideo.TYPE_VIDEO;
    }
}

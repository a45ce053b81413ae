package com.zalnera.androidphone.sport.utils.videourl;

/**
 * What a video's share url carries, packed by VideoUrlCoder: the video, the sharing account, the
 * channel and the order.
 */
public class UrlParams {
    /**
     * Only videoId has a setter here; the other fields have no setter in this class and stay 0
     * unless filled another way.
     */
    private int videoId;
    private int accountId;
    private int channel;
    private int order;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getAccountId() {
        return accountId;
    }

    public int getChannel() {
        return channel;
    }

    public int getOrder() {
        return order;
    }
}

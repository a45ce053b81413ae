package com.zalnera.videoplayer.Vast;

/**
 * What an ad request is made for: the ad position, the play's vvid, the video (chid), its
 * catalog (clid) and the program length.
 */
public class AdParam {

    /**
     * The five constructor values are fixed.
     */
    private final String adId;
    private final String vvid;
    private final String chid;
    private final String clid;
    private final long programVideoLength;
    /**
     * sid and the watch time stay null and 0 until set, and localPlay stays false.
     */
    private String sid;
    private long watchTimeSinceLastAd;
    /** The video plays from a local file. */
    public boolean localPlay;

    public AdParam(String adId, String vvid, String chid, String clid, long programVideoLength) {
        this.adId = adId;
        this.vvid = vvid;
        this.chid = chid;
        this.clid = clid;
        this.programVideoLength = programVideoLength;
    }

    public String getAdId() {
        return adId;
    }

    public String getVvid() {
        return vvid;
    }

    public String getChid() {
        return chid;
    }

    public String getClid() {
        return clid;
    }

    public long getProgramVideoLength() {
        return programVideoLength;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public long getWatchTimeSinceLastAd() {
        return watchTimeSinceLastAd;
    }

    public void setWatchTimeSinceLastAd(long watchTimeSinceLastAd) {
        this.watchTimeSinceLastAd = watchTimeSinceLastAd;
    }
}

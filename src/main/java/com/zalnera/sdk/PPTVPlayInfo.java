package com.zalnera.sdk;

/**
 * The play info of an opened stream: the channel id and, for live, the section times and the
 * server time.
 */
public class PPTVPlayInfo {

    public String cid;
    public long sectionStart;
    public long sectionEnd;
    public long serverTime;

    /**
     * The fields are public and not final, so the getters return whatever was last assigned, which
     * may not be the constructor's values.
     */
    public PPTVPlayInfo(String cid, long sectionStart, long sectionEnd, long serverTime) {
        this.cid = cid;
        this.sectionStart = sectionStart;
        this.sectionEnd = sectionEnd;
        this.serverTime = serverTime;
    }

    public String getCid() {
        return cid;
    }

    public long getSectionStart() {
        return sectionStart;
    }

    public long getSectionEnd() {
        return sectionEnd;
    }

    public long getServerTime() {
        return serverTime;
    }
}

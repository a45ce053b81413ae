package com.zalnera.videoplayer.bean;

/**
 * The server part of a boxplay dt: host, server time (text and ms), the local time it was read
 * at, the dt id and the bandwidth type.
 */
public class ServerDtInfo {
    public String id;
    public String serverHost;
    public String serverTime;
    public long lServerTime;
    /**
     * Taken when serverTime was read, so the local time passed since can be added to the server
     * time.
     */
    public long lLocalTime;
    public int BWType;
}

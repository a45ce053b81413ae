package com.zalnera.android.download.provider;

import android.content.Context;

import com.zalnera.android.util.LogUtils;
import com.zalnera.sdk.MediaSDK;

/**
 * The app's switches of the P2P media engine (MediaSDK) that serves downloads and plays: udp,
 * upload, the play info and player state of a play url, and the local port it serves on.
 */
public class Helpers {

    /** Whether a player page shows, which keeps the download service from stopping the engine. */
    public static boolean playFragmentShowing = false;

    private static Helpers instance;

    private Helpers() {
    }

    public static synchronized Helpers getInstance(Context context) {
        if (instance == null) {
            instance = new Helpers();
        }
        return instance;
    }

    /** Whether the engine runs: it serves http on a local port. */
    public static boolean startP2PEngine(Context context) {
        boolean running = MediaSDK.getPort("http") > 0;
        LogUtils.info("p2p engine running: " + running);
        return running;
    }

    /** The engine's version; the engine on this build reports none, so "". */
    public static String getPPBpxVersion(Context context) {
        return "";
    }

    /** Tells the engine the player's state (playing, paused, buffering ...) of the play url. */
    public static void changeStatus(int state, String url) {
        MediaSDK.setStatus("player", url, String.valueOf(state));
    }

    public void setUdpStatus(boolean useUdp) {
        MediaSDK.setStatus("network", "status", String.valueOf(useUdp));
    }

    public void disableUpload(boolean disable) {
        MediaSDK.setStatus("network", "upload", String.valueOf(!disable));
    }

    public short getPort(String protocol) {
        return MediaSDK.getPort(protocol);
    }

    /** Hands the engine the play answer of the url, with the user's type. */
    public void setPlayInfo(String url, String userType, String playXml) {
        MediaSDK.setStatus("playinfo", url, userType + "\n" + (playXml == null ? "" : playXml));
    }

    /** The free-data (China Unicom) info of the video; the engine gives none here, so "". */
    public String getUnicomInfo(String vid) {
        return "";
    }

    /** The buffer time (ms) the player holds of the play url, which the engine reads as a stall at 0. */
    public void setPlayerBufferTime(String url, int bufferTime) {
        MediaSDK.setPlayerBufferTime(url, bufferTime);
    }

    /** The position (ms) an http mp4 play has reached. */
    public void setCurPlayerTime(int position) {
        MediaSDK.setStatus("player", "curtime", String.valueOf(position));
    }

    /** Whether the engine writes its play log (a live play's fluency log). */
    public void setSdkLogOpenStatus(boolean open) {
        MediaSDK.setStatus("log", "open", String.valueOf(open));
    }
}

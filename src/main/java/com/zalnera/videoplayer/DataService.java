package com.zalnera.videoplayer;

/**
 * Data of the host app the SDK's requests carry: its release channel.
 */
public class DataService {

    private static String releaseChannel = "";

    public static String getReleaseChannel() {
        return releaseChannel;
    }

    public static void setReleaseChannel(String channel) {
        // Null is stored as an empty string, so getReleaseChannel never returns null.
        releaseChannel = channel == null ? "" : channel;
    }
}

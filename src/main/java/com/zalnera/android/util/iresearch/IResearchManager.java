package com.zalnera.android.util.iresearch;

/**
 * Stand-in for the audience-measurement service the app reports its release channel to; its
 * collector is an outside server that is not rebuilt, so the channel is only kept.
 */
public class IResearchManager {

    private static String channel;

    /**
     * Kept as given, null included; each call replaces the one before.
     */
    public static void setChannel(String releaseChannel) {
        channel = releaseChannel;
    }
}

package com.leon.channel.reader;

import java.io.File;

/**
 * Stand-in for the channel reader of the VasDolly packaging tool (not served by a registry): a
 * packaging step writes a release channel into the apk, which this build has none of, so both
 * readings find no channel (null) and the app keeps the channel of its own settings.
 */
public final class ChannelReader {

    private ChannelReader() {
    }

    public static String getChannelByV1(File apk) {
        return null;
    }

    public static String getChannelByV2(File apk) {
        return null;
    }
}

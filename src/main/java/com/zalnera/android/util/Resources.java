package com.zalnera.android.util;

import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Closing of file resources where a failure to close is of no further use.
 */
public class Resources {

    /** Closes the channel, if any; an error while closing is only logged. */
    public static void closeChannel(FileChannel channel) {
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
                // Only IOException is caught; other exceptions from close reach the caller.
                LogUtils.error("close channel: " + e);
            }
        }
    }
}

package com.zalnera.log;

/**
 * Shared types of the log upload helpers.
 */
final class Resources {

    /**
     * Told how many bytes of a stream have been copied so far.
     */
    interface CopyStreamListener {
        void onByte(long byteCount);
    }

    private Resources() {
    }
}

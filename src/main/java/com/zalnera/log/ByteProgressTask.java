/*
 * Wraps one call to the listener's onByte with a fixed byte count as a Runnable, so the call can
 * be run later on any thread.
 */
package com.zalnera.log;

final class ByteProgressTask implements Runnable {
    private final Resources.CopyStreamListener listener;
    private final long byteCount;

    ByteProgressTask(Resources.CopyStreamListener listener, long byteCount) {
        this.listener = listener;
        this.byteCount = byteCount;
    }

    @Override
    public final void run() {
        listener.onByte(byteCount);
    }
}

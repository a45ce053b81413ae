/*
 * Fetches channel info on its own thread and stores the result in the given SDKConfig's
 * channelInfo field.
 */
package com.zalnera.videoplayer;

final class ConfigLoadThread extends Thread {
    final SDKConfig config;
    ConfigLoadThread(SDKConfig config) {
        this.config = config;
    }

    @Override
    public final void run() {
        config.channelInfo = SDKConfig.fetchChannelInfo();
    }
}

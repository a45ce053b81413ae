package com.zalnera.videoplayer;

import com.zalnera.videoplayer.bean.SdkChannelInfo;
import com.zalnera.videoplayer.utils.ParseUtil;

/**
 * The SDK's configuration: the release channel it runs under, loaded off the main thread.
 */
public class SDKConfig {

    /**
     * Volatile, so a read on another thread sees the loader thread's write. The field is null
     * until a load writes it.
     */
    volatile SdkChannelInfo channelInfo;

    public void load() {
        new ConfigLoadThread(this).start();
    }

    public SdkChannelInfo getChannelInfo() {
        return channelInfo;
    }

    /** The channel info of the release channel the host set. */
    static SdkChannelInfo fetchChannelInfo() {
        SdkChannelInfo info = new SdkChannelInfo();
        String channel = DataService.getReleaseChannel();
        info.setChannelName(channel);
        // The channel id is the channel name parsed as a number.
        info.setChannelId(ParseUtil.parseInt(channel));
        return info;
    }
}

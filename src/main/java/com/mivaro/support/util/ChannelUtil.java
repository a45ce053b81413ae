package com.mivaro.support.util;

import com.mivaro.sports.modulepublic.config.EnvConfig;

/**
 * The host app's release channel, as the host hands it to the sports app (host value "channel");
 * empty when it gave none.
 */
public class ChannelUtil {

    public static String getChannel() {
        Object channel = EnvConfig.hostParams.get("channel");
        // A missing value gives "" rather than null. Any other object is turned into its string
        // form.
        return channel == null ? "" : String.valueOf(channel);
    }
}

package com.mivaro.newstatistics.tools;

import java.util.UUID;

public class SessionIdUtil {

    /**
     * 新会话 id：设备 id、时间和随机数
     */
    public static String generate(String deviceId) {
        // Example: "abc_<millis>_1a2b3c4d", where the suffix is the first eight characters of a
        // random UUID.
        return deviceId + "_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8);
    }
}

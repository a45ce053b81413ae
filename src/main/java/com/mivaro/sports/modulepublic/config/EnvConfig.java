package com.mivaro.sports.modulepublic.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Values of the host app sent with every request (appver: the app version).
 */
public class EnvConfig {
    /**
     * Shared and mutable. Anything put here is sent with every later request.
     */
    public static final Map<String, Object> hostParams = new HashMap<>();

    static {
        // The version is fixed here and not read from the installed package.
        hostParams.put("appver", "1.0");
    }
}

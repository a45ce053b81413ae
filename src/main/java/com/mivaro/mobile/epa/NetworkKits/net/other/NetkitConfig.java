package com.mivaro.mobile.epa.NetworkKits.net.other;

/**
 * Settings of the network kit: debug output and the server addresses in use.
 */
public class NetkitConfig {
    /**
     * Not final; any code can switch debug output at runtime.
     */
    public static boolean DEBUG = false;

    /**
     * setConfigNetwork replaces the whole object, so callers holding an earlier instance keep
     * seeing its old values.
     */
    private static ConfigNetwork configNetwork = new ConfigNetwork();

    /** Server addresses; the defaults point at this machine. */
    public static class ConfigNetwork {
        public String lotteryCookieSyncUrl = "http://127.0.0.1/";
    }

    public static ConfigNetwork getConfigNetwork() {
        return configNetwork;
    }

    /**
     * A null config is ignored, so getConfigNetwork never returns null.
     */
    public static void setConfigNetwork(ConfigNetwork config) {
        if (config != null) {
            configNetwork = config;
        }
    }
}
